/*
 * Turns a coroutine scope and a bottom sheet state into a no-argument callback that hides the
 * sheet.
 */
package com.velrovan.nivbible.view

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class DismissibleAppBarHideSheetAction(
    private val coroutineScope: CoroutineScope,
    private val modalBottomSheetStateWidget: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // invoke returns right away, and hideWidgetSheet runs inside the coroutine launched on the
        // given scope.
        coroutineScope.launch { hideWidgetSheet(modalBottomSheetStateWidget) }
    }
}
