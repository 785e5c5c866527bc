package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

// Stores the edited note value in the note state.
private class LazyScrollViewNoteTextChangeListener(
    private val noteDelegate: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    /**
     * Every edit replaces the whole value, keeping text, selection and composition together.
     */
    override fun invoke(it: TextFieldValue) {
        noteDelegate.value = it
    }
}
