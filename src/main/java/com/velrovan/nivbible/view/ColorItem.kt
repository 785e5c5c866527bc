/*
 * Renders one palette swatch as a circular card filled with the color string at index, with
 * CheckIcon drawn inside when that color is selected. Tapping it runs ToggleVerseColor for the
 * verse picked by booknum, chapernum and verseIndex. That handler writes its result into
 * ticksetter, the same state CheckIcon compares against.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.velrovan.nivbible.viewModel.verseColorSaver_viewModel

class ColorItem(
    private val vercolorChanger1: verseColorSaver_viewModel,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val ticksetter: MutableState<String>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        with(scope) {
            // The palette entry must be a string that android.graphics.Color.parseColor accepts,
            // such as "#RRGGBB"; otherwise parseColor throws IllegalArgumentException.
            val colorsetter = utils.color_popup[index]
            // Size is applied before padding, so the 10 dp inset comes out of that box, and
            // RoundedCornerShape(50) rounds each corner by half, giving a circle.
            Card(modifier = Modifier
                .size(utils.circleshapeforcolor.dp)
                .padding(10.dp)
                .clickable(
                    onClick = ToggleVerseColor(
                        vercolorChanger1,
                        booknum,
                        chapernum,
                        verseIndex,
                        index,
                        ticksetter
                    )
                ),
                shape = RoundedCornerShape(50),
                backgroundColor = Color(android.graphics.Color.parseColor(colorsetter)),
                content = { CheckIcon(ticksetter, index).invoke() }
            )
        }

    }


}
