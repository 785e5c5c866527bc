/*
 * Click handler that closes the expanded view by setting the shared expand flag false.
 */
package com.velrovan.nivbible.view.image

import androidx.compose.runtime.MutableState

class AlerterCollapseClick(private val expand: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        expand.value = false
    }
}
