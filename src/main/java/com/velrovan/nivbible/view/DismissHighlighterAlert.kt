/*
 * A () -> Unit callback that closes the highlighter alert by setting its shared state to false.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState

internal class DismissHighlighterAlert(
    private val highlighterAlertState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        highlighterAlertState.value = false
    }
}
