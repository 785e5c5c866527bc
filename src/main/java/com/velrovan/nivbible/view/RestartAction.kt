/*
 * Saves the current position, marks playing as false in the UI state, then rewinds the player to
 * zero and starts it.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlayer

class RestartAction(
    private val position: MutableState<Int>,
    private val player: ExoPlayer,
    private val playing: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        position.value = player.currentPosition.toInt()
        playing.value = false
        player.seekTo(0)
        player.play()
    }
}
