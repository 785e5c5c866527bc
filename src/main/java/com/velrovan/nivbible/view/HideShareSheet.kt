/*
 * Suspending wrapper that hides the given modal bottom sheet state.
 */
package com.velrovan.nivbible.view

import androidx.compose.material.ModalBottomSheetState

suspend fun hideShareSheet(state: ModalBottomSheetState)
{
    state.hide()
}
