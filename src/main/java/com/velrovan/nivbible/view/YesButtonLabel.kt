/*
 * Supplies a RowScope lambda for a button's content slot that draws a white "Yes" text in extra
 * bold weight.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * Only color and weight are fixed, so the font size comes from the surrounding text style rather
 * than utils.
 */
internal object YesButtonLabel {
    /** Button content: white, extra bold "Yes" label. */
    val content: @Composable RowScope.() -> Unit =
        {
            Text(
                text = "Yes",
                color = Color.White,
                fontWeight = FontWeight.ExtraBold
            )

        }

}
