package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/**
 * Label for the mark button. The font is read from state, so a font change recomposes this text.
 */
class MarkAsReadLabel(
    private val fonterFamily: MutableState<FontFamily>
) {
    // Button content shown while the chapter is not yet marked as read
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // White text; the unread label uses black.
        Text(
            "Mark as Read",
            color = Color.White,
            fontSize = utils.textcontent.sp,
            fontFamily = fonterFamily.value
        )
    }
}
