/*
 * Click action that sets the shared expandedState to true when invoked.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState

internal class ShareBottomSheetExpandAction(private var expandedState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expandedState.value = true
    }
}
