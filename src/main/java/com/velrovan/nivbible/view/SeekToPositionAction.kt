/*
 * Treats the float progress as a millisecond offset. For example, 1234.7 is stored as 1234 in
 * position, and the player seeks to 1234.
 */
package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlayer

class SeekToPositionAction(
    private val position: MutableState<Int>,
    private val player: ExoPlayer
) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        position.value = progress.toInt()
        player.seekTo(progress.toLong())
    }
}
