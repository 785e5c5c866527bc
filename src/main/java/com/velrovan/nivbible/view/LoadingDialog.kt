package com.velrovan.nivbible.view

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.window.Dialog

/** A loading circle over the screen while [loading] is true. */
@Composable
fun loadingDialog(loading: MutableState<Boolean>) {
    if (loading.value) {
        // Back presses and outside taps do nothing, so only loading turning false closes it.
        Dialog(onDismissRequest = {}) {
            CircularProgressIndicator()
        }
    }
}
