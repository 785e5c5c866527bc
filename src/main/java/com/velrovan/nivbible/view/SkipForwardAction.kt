package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlayer
import kotlin.jvm.internal.Ref

/**
 * Jumps 5000 ms ahead only when more than 5000 ms remain, so seeks never pass the duration.
 */
private class SkipForwardAction(
    private val player: Ref.ObjectRef<ExoPlayer>,
    private val position: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        if (player.element.duration - position.value > 5000) {
            position.value += 5000
            player.element.seekTo(position.value.toLong())
        }
        println("forwardposition ${position.value}")
    }
}
