package com.velrovan.nivbible.view

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlayer
import kotlin.jvm.internal.Ref

private class RestartAction(
    private val position: MutableState<Int>,
    private val player: Ref.ObjectRef<ExoPlayer>,
    private val playing: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Captures the current position before playback restarts at zero and playing is set false.
        position.value = player.element.currentPosition.toInt()
        playing.value = false
        player.element.seekTo(0)
        player.element.play()
    }
}
