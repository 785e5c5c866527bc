/*
 * Provides a reusable click action that dismisses the note alert by clearing its flag.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState

class DismissNoteAlertAction(
    private val noteAlertState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Setting the shared flag to false is the only effect of this action.
        noteAlertState.value = false
    }
}
