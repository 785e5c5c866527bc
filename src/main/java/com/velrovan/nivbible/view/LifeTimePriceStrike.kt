/*
 * Draws the wrapped content, then a red horizontal line across its full width, striking it
 * through.
 */
package com.velrovan.nivbible.view

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

internal object LifeTimePriceStrike: (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        with(drawScope) {
            drawContent()
            val width = 2.dp.toPx()
            // The line sits a quarter of the height down plus four stroke widths: height 100px,
            // stroke 5px gives y = 25 + 20 = 45.
            val y = size.height / 4 + 4 * width
            drawLine(
                color = Color.Red,
                start = Offset(x = 0f, y = y),
                end = Offset(x = size.width, y = y),
                strokeWidth = width
            )
        }
    }
}
