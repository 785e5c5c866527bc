package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState

/**
 * Ignores the requested value and inverts the current state, so two calls in a row leave it where
 * it started.
 */
class PagerDisplayExpandedToggle(private val expandedDelegate: MutableState<Boolean>) :
Function1<Boolean, Unit> {
    /**
     * Because it is ignored, a call that asks for true on an open menu still closes it.
     */
    override fun invoke(it: Boolean) {
        // The requested value is ignored; the current state is flipped instead.
        expandedDelegate.value = !expandedDelegate.value
    }
}
