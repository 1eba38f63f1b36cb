package com.garrolor.airhorncrazysiren.jetpacknavigation

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

/**
 * Positions reach MediaPlayer.setVolume unscaled, so the slider range should stay within 0 to 1.
 */
internal class VolumeSliderChange(sliderPosition: MutableState<Float>, sampleSong: MutableState<MediaPlayer>): (Float)  -> Unit {
    private val sliderPosition: MutableState<Float> = sliderPosition
    private val sampleSong: MutableState<MediaPlayer> = sampleSong
    override fun invoke(position: Float) {
        // The volume call below reads this stored value.
        this.sliderPosition.value = position
        // Both channels follow the slider position
        this.sampleSong.value.setVolume(this.sliderPosition.value, this.sliderPosition.value)
    }
}
