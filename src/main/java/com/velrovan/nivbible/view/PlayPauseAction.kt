/*
 * Toggles ExoPlayer playback and mirrors it into Compose state. Pausing increments pauseinc and
 * stops the player. Resuming resets pauseinc, stores the duration in total, seeks to the saved
 * position and plays. Either way, a timer then copies the player position into position every 100
 * ms until the end is reached or pauseinc is 1.
 */
package com.velrovan.nivbible.view

import android.os.CountDownTimer
import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ExoPlayer

class PlayPauseAction(
    private val playing: MutableState<Boolean>,
    private val pauseinc: MutableState<Int>,
    private val player: ExoPlayer,
    private val total: MutableState<Long>,
    private val position: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        if (playing.value) {
            pauseinc.value += 1
            player.pause()
            playing.value = false
        } else {
            pauseinc.value = 0
            // ExoPlayer reports an unknown duration as a negative value, so total is set to 1
            // instead.
            if (player.duration < 0) total.value = 1
            else total.value = player.duration
            player.seekTo(position.value.toLong())
            player.play()
            playing.value = true
        }
        // Polls the playback position every 100 ms until the end is reached or playback was paused
        object : CountDownTimer(player.duration, 100) {
            override fun onTick(millisUntilFinished: Long) {
                position.value = player.currentPosition.toInt()
                println("playervalue ${position.value} == ${player.duration}")
                // A pause leaves pauseinc at 1, so the next tick pauses and cancels the timer.
                // Pressing play resets pauseinc to 0, so the new timer keeps polling.
                if (player.duration.toInt() <= position.value || pauseinc.value == 1) {
                    player.pause()
                    cancel()
                }
            }
            override fun onFinish() {}
        }.start()
    }
}
