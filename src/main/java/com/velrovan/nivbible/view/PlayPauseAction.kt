package com.velrovan.nivbible.view

import android.os.CountDownTimer
import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlayer
import kotlin.jvm.internal.Ref

private class PlayPauseAction(
    private val playing: MutableState<Boolean>,
    private val pauseinc: Ref.ObjectRef<MutableState<Int>>,
    private val player: Ref.ObjectRef<ExoPlayer>,
    private val total: Ref.ObjectRef<MutableState<Long>>,
    private val position: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        if (playing.value) {
            pauseinc.element.value += 1
            player.element.pause()
            playing.value = false
        } else {
            pauseinc.element.value = 0
            // A negative duration, such as when the player has no length yet, is stored as 1.
            if (player.element.duration < 0) total.element.value = 1
            else total.element.value = player.element.duration
            player.element.seekTo(position.value.toLong())
            player.element.play()
            playing.value = true
        }
        // Polls the playback position every 100 ms until the end is reached or playback was paused
        object : CountDownTimer(player.element.duration, 100) {
            override fun onTick(millisUntilFinished: Long) {
                position.value = player.element.currentPosition.toInt()
                println("playervalue ${position.value} == ${player.element.duration}")
                // Stops once the position reaches the duration, or after exactly one pause since
                // the last play.
                if (player.element.duration.toInt() <= position.value || pauseinc.element.value == 1) {
                    player.element.pause()
                    cancel()
                }
            }
            override fun onFinish() {}
        }.start()
    }
}
