/*
 * Counts down in one-second ticks and writes the whole seconds left into timer state. At the end
 * it shows "00" and starts the shared player looping unless the selection is OFF.
 */
package com.garrolor.airhorncrazysiren.jetpacknavigation

import android.media.MediaPlayer
import android.os.CountDownTimer
import androidx.compose.runtime.MutableState

class SongCountDownTimer(
    private val timer: MutableState<String>,
    private val selectedItem: MutableState<String>,
    private val sampleSong: MutableState<MediaPlayer>,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division drops the remainder, so 30999 ms shows as "30".
        timer.value = (millisUntilFinished / 1000).toString()
    }
    override fun onFinish() {
        timer.value = "00"
        // The check reads the selection at finish time, not at creation.
        if (selectedItem.value != "  OFF") {
            sampleSong.value.start()
            sampleSong.value.apply {
                isLooping = true
            }
        }
    }
}
