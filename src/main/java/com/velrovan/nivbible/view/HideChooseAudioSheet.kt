/*
 * Hides the ModalBottomSheetState passed in as chooseAudioTexttospeechSheet, suspending until the
 * hide call returns.
 */
package com.velrovan.nivbible.view

import androidx.compose.material.ModalBottomSheetState

class HideChooseAudioSheet constructor(
    private val chooseAudioTexttospeechSheet: ModalBottomSheetState,
) {
    suspend fun invoke() {
        chooseAudioTexttospeechSheet.hide()
    }
}
