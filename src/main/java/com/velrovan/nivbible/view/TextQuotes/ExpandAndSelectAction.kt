/*
 * Click callback that opens the expanded view and records which item was chosen, writing both
 * shared Compose states.
 */
package com.velrovan.nivbible.view.TextQuotes

import androidx.compose.runtime.MutableState

internal class ExpandAndSelectAction(
    private val expand: MutableState<Boolean>,
    private val selectedIndex: MutableState<Int>,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        expand.value = true
        selectedIndex.value = index
    }
}
