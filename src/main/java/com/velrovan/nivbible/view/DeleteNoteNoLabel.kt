package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/**
 * Label for the "No" button of the note delete dialog, drawn in the chosen font family.
 */
class DeleteNoteNoLabel(
    private val fonterFamily: MutableState<FontFamily>,
) {
    /**
     * The RowScope parameter is unused here. It is only there to match the button content slot
     * type.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = "No",
            color = Color.Gray,
            fontFamily = fonterFamily.value
        )
    }
}
