/*
 * Opens a drop-down by setting the shared expanded state to true when called.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState

class PagerDisplayExpandMenu(private val expandedDelegate: MutableState<Boolean>) :
Function0<Unit> {
    override fun invoke() {
        expandedDelegate.value = true
    }
}
