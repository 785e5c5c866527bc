/*
 * Supplies a RowScope lambda for a button's content slot that draws a white "Change Book" text.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * No size or weight is set, so Text takes them from the surrounding text style.
 */
internal object ChangeBookButtonLabel {
    /** Button content: white "Change Book" label. */
    val content: @Composable RowScope.() -> Unit =
        {
            Text(
                text = "Change Book",
                color = Color.White
            )

        }

}
