/*
 * Applies a timer choice from the dropdown by cancelling any running countdown, recording the
 * choice and closing the menu. It then starts a new SongCountDownTimer that writes the seconds
 * left and plays the song when it ends.
 */
package com.garrolor.airhorncrazysiren.jetpacknavigation

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

class SelectItemAction(
    private val item: String,
    private val clickableTimer: MutableState<Boolean>,
    private val expanded: MutableState<Boolean>,
    private val selectedItem: MutableState<String>,
    private val timer: MutableState<String>,
    private val sampleSong: MutableState<MediaPlayer>,
    private val dropClick: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (clickableTimer.value) {
            // The old timer must be cancelled before the shared reference is replaced, or it would
            // keep ticking and later fire its own finish.
            countDownTimer?.cancel()
            clickableTimer.value = false
        }
        expanded.value = false
        selectedItem.value = item
        // "1" is one minute, any other value counts seconds
        val millisInFuture = when {
            selectedItem.value == "  OFF" -> 0L
            // For example, "1" gives 60000 ms, "30" gives 31000 ms and "  OFF" gives 0; any other
            // item must parse as a number, or toLong throws.
            selectedItem.value == "1" -> selectedItem.value.toLong() * 60 * 1000
            else -> (selectedItem.value.toLong() + 1) * 1000
        }

        countDownTimer = SongCountDownTimer(timer, selectedItem, sampleSong, millisInFuture)

        // clickableTimer is false on every path by now, so each selection starts its new timer.
        if (!clickableTimer.value) {
            countDownTimer?.start()
            clickableTimer.value = true
            dropClick.value = false
        }
    }
}
