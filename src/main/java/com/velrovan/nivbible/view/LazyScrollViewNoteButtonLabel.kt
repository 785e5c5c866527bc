/*
 * Composable label for the note button, drawn in white at the utils.fontsizefortoppar size, whose
 * wording depends on whether the view model reports an existing note.
 */
package com.velrovan.nivbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.velrovan.nivbible.viewModel.Note_viewModel

// Renders Update when the selected verse already has a note, otherwise Save.
private class LazyScrollViewNoteButtonLabel(
    private val noter: Note_viewModel,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val verseIndex: MutableState<Int>
) {
    @Composable
    operator fun invoke(buttonScope: RowScope) {
        Text(
            if (noter.NoteChecker(booknum.value, chapernum.value, verseIndex.value)) "Update" else "Save",
            color = Color.White,
            fontSize = utils.fontsizefortoppar.sp
        )
    }
}
