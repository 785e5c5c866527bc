/*
 * Supplies a RowScope lambda for a button's content slot that draws a white "Dismiss" text.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Unlike the bold variants, size and weight come from the surrounding text style.
 */
internal object DismissButtonLabel {
    /** Button content: white "Dismiss" label. */
    val content: @Composable RowScope.() -> Unit =
        {
            Text(
                text = "Dismiss",
                color = Color.White
            )

        }

}
