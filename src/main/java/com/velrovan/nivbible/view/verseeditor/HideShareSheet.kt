/*
 * Hides the given modal bottom sheet, suspending until it closes, so it must be called from a
 * coroutine.
 */
package com.velrovan.nivbible.view.verseeditor

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

suspend  fun hideShareSheet(shareBottomSheet:  ModalBottomSheetState) {
    shareBottomSheet.hide()
}
