/*
 * Draws a delete icon tinted with the colour stored on the highlight at the given index.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.nivbible.Entity.roomEntity.versecolorSaver
import com.velrovan.nivbible.R

class VerseColorDeleteIcon(
    private val liveVerseColors: List<versecolorSaver>,
    private val index: Int
) {
    /**
     * As an operator invoke, the instance can be called like a function inside a composable.
     */
    @Composable
    operator fun invoke() {
        // parseColor turns the stored colour string into an ARGB int. It throws
        // IllegalArgumentException if the string is not a colour it accepts, and the index must
        // lie within liveVerseColors.
        Icon(
            painter = painterResource(id = R.drawable.ic_baseline_delete_24),
            contentDescription = "",
            modifier = Modifier.padding(bottom = 0.dp),
            tint = Color(android.graphics.Color.parseColor(liveVerseColors[index].verseColor))
        )
    }
}
