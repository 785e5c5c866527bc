/*
 * Makes a no-argument callback that resets the note editor states and removes the stored note for
 * the verse given by book, chapter and verse index.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.velrovan.nivbible.viewModel.Note_viewModel

// Clears the note icon and text state and deletes the note of the selected verse.
private class LazyScrollViewDeleteNoteAction(
    private val noteIcon: MutableState<Boolean>,
    private val noter: Note_viewModel,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val makeNote: MutableState<Boolean>,
    private val noteDelegate: MutableState<TextFieldValue>
) : () -> Unit {
    override fun invoke() {
        noteIcon.value = false
        noteDelegate.value = TextFieldValue("")
        // The three states are read when the callback runs, so the note deleted is the one for the
        // verse selected at that moment.
        noter.deleteNote(booknum.value, chapernum.value, verseIndex.value)
        makeNote.value = false
    }
}
