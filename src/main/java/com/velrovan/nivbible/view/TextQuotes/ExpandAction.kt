/*
 * When invoked, marks the quote at the stored index as selected and switches the shared expand
 * flag on.
 */
package com.velrovan.nivbible.view.TextQuotes

import androidx.compose.runtime.MutableState

internal class ExpandAction(
    private val expand: MutableState<Boolean>,
    private val selectedindex: MutableState<Int>,
    private val index: Int
) : Function0<Unit> {

    override fun invoke() {
        expand.value = true
        selectedindex.value = index
    }
}
