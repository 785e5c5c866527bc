/*
 * Hides the injected texttoSpeech ModalBottomSheetState when invoked from a coroutine.
 */
package com.velrovan.nivbible.view

import androidx.compose.material.ModalBottomSheetState

class HideTextToSpeechSheet constructor(
    private val texttoSpeech: ModalBottomSheetState,
) {
    suspend fun invoke() {
        texttoSpeech.hide()
    }
}
