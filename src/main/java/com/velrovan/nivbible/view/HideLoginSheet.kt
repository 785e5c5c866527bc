/*
 * Hides the shared login bottom sheet; being suspending, it must run inside a coroutine.
 */
package com.velrovan.nivbible.view

import androidx.compose.material.ModalBottomSheetValue

suspend fun hideLoginSheet() {
    loginpageBottom.hide()
}
