/*
 * Turns each reported offset into a debug log entry tagged OFFSET and writes it into the shared
 * height state.
 */
package com.velrovan.nivbible.view

import android.util.Log
import androidx.compose.runtime.MutableState

private class DismissibleAppBarOffsetChangeListener(
    private val heightDelegate: MutableState<Float>
) : (Float) -> Unit {
    override fun invoke(it: Float) {
        Log.d("OFFSET", it.toString())
        heightDelegate.value = it
    }
}
