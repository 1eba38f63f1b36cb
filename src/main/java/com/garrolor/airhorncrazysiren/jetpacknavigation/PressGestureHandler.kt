/*
 * Installs press detection on a pointer input scope. Each press goes to a new PressAwaitRelease
 * that shares this handler's player and state holders.
 */
package com.garrolor.airhorncrazysiren.jetpacknavigation

import android.media.MediaPlayer
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

class PressGestureHandler(
    private val sampleSong: MutableState<MediaPlayer>,
    private val switchOn: MutableState<Boolean>,
    private val clickable: MutableState<Boolean>,
    private val isPressed: MutableState<Boolean>,
    private val isPlaying: MutableState<Boolean>
) {
    suspend fun PointerInputScope.handlePressGestures() {
        // Stopping and then preparing leaves the player in the prepared state before any press
        // arrives, so the first start() works.
        sampleSong.value.stop()
        sampleSong.value.prepare()
        // detectTapGestures keeps suspending while the pointer input block is active.
        detectTapGestures(
            onPress = { offset ->
                PressAwaitRelease(switchOn, clickable, isPressed, isPlaying, sampleSong)
                    .handlePress(this, offset)
            }
        )
    }
}
