/*
 * Moves playback forward 5000 ms only when more than 5000 remain. For example, with a duration of
 * 60000 and a position of 56000, only 4000 remain, so nothing changes.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlayer

class SkipForwardAction(
    private val player: ExoPlayer,
    private val position: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        if (player.duration - position.value > 5000) {
            position.value += 5000
            player.seekTo(position.value.toLong())
        }
        println("forwardposition ${position.value}")
    }
}
