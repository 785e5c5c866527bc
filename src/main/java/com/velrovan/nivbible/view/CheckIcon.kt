/*
 * Draws a white check mark with 6 dp padding when the shared ticksetter string equals the palette
 * color at index, so the selected swatch shows a tick. Because ticksetter.value is read during
 * composition, any write to that state redraws the mark.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.nivbible.R

/**
 * Holds the same MutableState object that ToggleVerseColor writes to, so the mark follows each
 * later write.
 */
class CheckIcon(private val ticksetter: MutableState<String>, private val index: Int) {
    @Composable
    operator fun invoke() {
        if (ticksetter.value == utils.color_popup[index]) {
            Icon(
                painter = painterResource(id = R.drawable.check),
                contentDescription = "",
                modifier = Modifier.padding(6.dp),
                tint = Color.White
            )
        }
        if (ticksetter.value == utils.color_popup[index]) {
            Icon(
                painter = painterResource(id = R.drawable.check),
                contentDescription = "",
                modifier = Modifier.padding(6.dp),
                tint = Color.White
            )
        }
    }
}
