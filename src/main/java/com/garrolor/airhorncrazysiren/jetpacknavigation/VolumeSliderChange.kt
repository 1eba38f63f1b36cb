/*
 * Acts as a slider callback that stores the new position in shared Compose state, then applies it
 * as the current player's volume.
 */
package com.garrolor.airhorncrazysiren.jetpacknavigation

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

internal class VolumeSliderChange(private val sliderPosition: MutableState<Float>, private val sampleSong: MutableState<MediaPlayer>): (Float) -> Unit {
    override fun invoke(position: Float) {
        // Writing the state first lets the slider recompose at the new position;
        // MediaPlayer.setVolume expects values from 0.0 to 1.0.
        sliderPosition.value = position
        // Both channels follow the slider position
        sampleSong.value.setVolume(sliderPosition.value, sliderPosition.value)
    }
}
