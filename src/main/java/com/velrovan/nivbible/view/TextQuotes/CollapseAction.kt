/*
 * Click callback that closes the expanded view by setting the shared expand state to false.
 */
package com.velrovan.nivbible.view.TextQuotes

import androidx.compose.runtime.MutableState

internal class CollapseAction(private val expand: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        expand.value = false
    }
}
