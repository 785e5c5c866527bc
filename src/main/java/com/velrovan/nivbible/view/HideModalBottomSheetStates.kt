package com.velrovan.nivbible.view

class HideModalBottomSheetStates {
    /**
     * Hides the file-level modalBottomSheetStates; suspends until the hide animation ends.
     */
    suspend fun invoke() {
        modalBottomSheetStates.hide()
    }
}
