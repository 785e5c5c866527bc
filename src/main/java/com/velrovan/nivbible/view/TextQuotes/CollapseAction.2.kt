package com.velrovan.nivbible.view.TextQuotes

import androidx.compose.runtime.MutableState

/**
 * Click handler that collapses the expanded quote.
 */
internal class CollapseAction(private val expand: MutableState<Boolean>) : Function0<Unit> {

    override fun invoke() {
        expand.value = false
    }
}
