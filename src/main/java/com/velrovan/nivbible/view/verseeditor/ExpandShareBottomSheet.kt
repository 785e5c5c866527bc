package com.velrovan.nivbible.view.verseeditor

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

/**
 * Suspends until the sheet is shown (Expanded, as the share sheet skips half-expanded); must be called
 * from a coroutine scope.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun expandShareBottomSheet(state: ModalBottomSheetState) {
    state.show()
}
