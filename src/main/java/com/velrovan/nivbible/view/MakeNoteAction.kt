/*
 * Click callback that sets makeNote to true each time it runs.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState

class MakeNoteAction(
    private val makeNote: MutableState<Boolean>,
) : Function0<Unit> {

    override fun invoke() {
        makeNote.value = true
    }
}
