/*
 * Rewinds the shared utils player to the start, then hides the bottom sheet in a coroutine,
 * because hide is a suspend call.
 */
package com.velrovan.nivbible.view

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SeekToStartAndHideAction(
    private val scope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // This throws if utils.exoPlayer has not been set yet.
        val exoPlayer = utils.exoPlayer!!
        exoPlayer.seekTo(0)
        scope.launch { bottomSheetState.hide() }
    }
}
