/*
 * Click action that sets the shared expandedState to false when invoked.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState

internal class ShareBottomSheetCollapseAction(private var expandedState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expandedState.value = false
    }
}
