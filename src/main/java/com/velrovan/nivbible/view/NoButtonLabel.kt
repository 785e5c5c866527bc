/*
 * Supplies a RowScope lambda for an outlined button's content slot that draws the text "No" in
 * light gray.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Only the color is fixed here, so size and weight come from the surrounding text style.
 */
internal object NoButtonLabel {
    /** Outlined button content: light gray "No" label. */
    val content: @Composable RowScope.() -> Unit =
        {
            Text(
                text = "No",
                color = Color.LightGray
            )

        }

}
