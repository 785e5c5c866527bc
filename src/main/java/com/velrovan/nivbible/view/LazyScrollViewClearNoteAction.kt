/*
 * Makes a no-argument callback that cancels note editing by resetting three shared Compose states,
 * without touching any stored note.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

// Clears the note icon and text state and resets makeNote.
private class LazyScrollViewClearNoteAction(
    private val noteIcon: MutableState<Boolean>,
    private val makeNote: MutableState<Boolean>,
    private val noteDelegate: MutableState<TextFieldValue>
) : () -> Unit {
    override fun invoke() {
        noteIcon.value = false
        // Resets to empty text, so the next edit does not start from the previous draft.
        noteDelegate.value = TextFieldValue("")
        makeNote.value = false
    }
}
