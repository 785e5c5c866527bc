/*
 * Click handler that sets the shared expand flag and marks its own index as the selected one.
 */
package com.velrovan.nivbible.view.image

import androidx.compose.runtime.MutableState

class AlerterExpandClick(
    private val expand: MutableState<Boolean>,
    private val selectedIndexState: MutableState<Int>,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        expand.value = true
        selectedIndexState.value = index // Update the selected index
    }
}
