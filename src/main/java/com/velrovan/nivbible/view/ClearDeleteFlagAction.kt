/*
 * Sets the shared filedelete state back to false whenever this callback is invoked.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState

class ClearDeleteFlagAction(
    private val filedelete: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() { filedelete.value = false }
}
