package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

private class ClearDeleteFlagAction(
    private val filedelete: Ref.ObjectRef<MutableState<Boolean>>
) : () -> Unit {
    /**
     * Resetting the flag closes the delete confirmation without removing anything.
     */
    override fun invoke() { filedelete.element.value = false }
}
