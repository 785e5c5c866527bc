/*
 * Makes the save callback for the note editor, which rejects empty or whitespace-only text with a
 * toast. Otherwise it trims the text and, depending on NoteChecker, either updates the existing
 * note for the selected verse or inserts a new NoteEntity. In both of those cases it sets makeNote
 * to false and shows a confirmation toast.
 */
package com.velrovan.nivbible.view

import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.velrovan.nivbible.Entity.roomEntity.NoteEntity
import com.velrovan.nivbible.MainActivity
import com.velrovan.nivbible.viewModel.Note_viewModel
import java.util.Calendar

// Validates the input, then inserts or updates the note of the selected verse.
private class LazyScrollViewSaveNoteAction(
    private val mainActivity: MainActivity,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val noter: Note_viewModel,
    private val makeNote: MutableState<Boolean>,
    private val noteDelegate: MutableState<TextFieldValue>
) : () -> Unit {
    override fun invoke() {
        // Text made only of spaces, such as "   ", fails this test and goes to the prompt toast.
        if (
            noteDelegate.value.text.isNotEmpty() &&
            !noteDelegate.value.text.isBlank()
        ) {
            val currenttime = Calendar.getInstance()
            // Built before the existence check but passed on only in the insert branch, with 0 as
            // its first argument and the current time in milliseconds.
            val notego = NoteEntity(
                0,
                booknum.value,
                chapernum.value,
                verseIndex.value,
                noteDelegate.value.text.trim(),
                currenttime.timeInMillis
            )
            if (noter.NoteChecker(booknum.value, chapernum.value, verseIndex.value)) {
                // The update branch takes its own fresh timestamp, so it does not use the one
                // stored in notego.
                val editcurrenttime = Calendar.getInstance()
                noter.updateNote(
                    booknum.value,
                    chapernum.value,
                    verseIndex.value,
                    noteDelegate.value.text.trim(),
                    editcurrenttime.timeInMillis
                )
                Toast.makeText(mainActivity, "Notes Updated", Toast.LENGTH_SHORT).show()
                // Both branches set makeNote to false, but the toast is shown in a different order
                // relative to that reset.
                makeNote.value = false
            } else {
                noter.InsertNote(notego)
                makeNote.value = false
                Toast.makeText(mainActivity, "Notes Saved", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(mainActivity, "Please enter Something...", Toast.LENGTH_SHORT).show()
        }
    }
}
