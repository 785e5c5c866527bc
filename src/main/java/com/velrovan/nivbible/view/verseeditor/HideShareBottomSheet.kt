/*
 * Suspends the calling coroutine while the share bottom sheet animates to hidden; call it only
 * from a coroutine.
 */
package com.velrovan.nivbible.view.verseeditor

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

@OptIn(ExperimentalMaterialApi::class)
suspend fun hideShareBottomSheet(state: ModalBottomSheetState) {
    state.hide()
}
