/*
 * Handles one press on the horn button by driving the shared MediaPlayer and the state flags. When
 * switchOn is false, a press starts looping playback that keeps running after release. When
 * switchOn is true, playback and the isPressed and isPlaying flags last only while the finger
 * stays down.
 */
package com.garrolor.airhorncrazysiren.jetpacknavigation

import android.media.MediaPlayer
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class PressAwaitRelease(
    private val switchOn: MutableState<Boolean>,
    private val clickable: MutableState<Boolean>,
    private val isPressed: MutableState<Boolean>,
    private val isPlaying: MutableState<Boolean>,
    private val sampleSong: MutableState<MediaPlayer>
) {
    suspend fun handlePress(pressGestureScope: PressGestureScope, offset: Offset) {
        if (!switchOn.value) {
            // Switch off: start looping playback without waiting for release
            clickable.value = false
            sampleSong.value.start()
            sampleSong.value.isLooping = true
            clickable.value = true
        } else {
            clickable.value = true
            // awaitRelease suspends until the pointer goes up or the gesture is cancelled, and
            // finally runs in both cases, so the flags are reset and the sound stops either way.
            try {
                isPressed.value = true
                isPlaying.value = true
                sampleSong.value.start()
                sampleSong.value.isLooping = true
                pressGestureScope.awaitRelease()
            } finally {
                isPressed.value = false
                isPlaying.value = false
                // After stop() the player cannot start again until it is prepared, so it is
                // re-prepared here, ready for the next press.
                sampleSong.value.stop()
                sampleSong.value.prepare()
            }
        }
    }
}
