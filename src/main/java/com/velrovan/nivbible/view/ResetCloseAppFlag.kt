/*
 * Callable that sets the shared closeApp flag back to false when invoked.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState

internal class ResetCloseAppFlag(
    private val closeApp: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        closeApp.value = false
    }
}
