/*
 * Moves playback back 5000 ms, but only when the position is past 5000. At 4000 nothing happens,
 * rather than clamping to zero.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlayer

class SkipBackAction(
    private val position: MutableState<Int>,
    private val player: ExoPlayer
) : () -> Unit {
    override fun invoke() {
        if (position.value > 5000) {
            position.value -= 5000
            player.seekTo(position.value.toLong())
        }
    }
}
