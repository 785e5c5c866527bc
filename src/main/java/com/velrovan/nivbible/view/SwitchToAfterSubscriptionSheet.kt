package com.velrovan.nivbible.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * hide() suspends until this sheet is hidden, so the shared sheet shows only afterwards.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun switchToAfterSubscriptionSheet(modalBottomSheetState: ModalBottomSheetState) {
    // Hide the current ModalBottomSheet
    modalBottomSheetState.hide()
    // Show the shared ModalBottomSheet
    modalBottomSheetStates.show()
}
