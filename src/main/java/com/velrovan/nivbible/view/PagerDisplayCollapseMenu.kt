/*
 * Closes a drop-down by setting the shared expanded state to false when called.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState

class PagerDisplayCollapseMenu(private val expandedDelegate: MutableState<Boolean>) :
Function0<Unit> {
    override fun invoke() {
        expandedDelegate.value = false
    }
}
