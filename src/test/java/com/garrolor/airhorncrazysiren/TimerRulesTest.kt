/*
 * Calls SelectItemAction directly, outside any UI, with its own state holders and a Robolectric
 * MediaPlayer, to pin down how a menu choice sets the countdown text and when sound starts. The
 * main looper is idled by hand so each posted tick runs only when a test asks for it.
 */
package com.garrolor.airhorncrazysiren

import android.media.MediaPlayer
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import com.garrolor.airhorncrazysiren.jetpacknavigation.SelectItemAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TimerRulesTest {
    private val clickableTimer = mutableStateOf(false)
    private val selectedItem = mutableStateOf("  OFF")
    private val timer = mutableStateOf("")

    /**
     * Property initialisers and init blocks run in text order, so the fake media info is set
     * before song creates its player below.
     */
    init {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_600_000, 0) }
    }

    private val song = mutableStateOf(MediaPlayer.create(RuntimeEnvironment.getApplication(), R.raw.clown))

    private fun select(item: String) {
        // Each call builds a fresh action over the shared holders, then runs any work it posted at
        // once.
        SelectItemAction(item, clickableTimer, mutableStateOf(true), selectedItem, timer, song, mutableStateOf(true)).invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun offFinishesAtOnceWithoutSound() {
        select("  OFF")
        assertEquals("00", timer.value)
        assertFalse(song.value.isPlaying)
    }

    @Test
    fun secondsGetOneMoreThenPlay() {
        // Choosing 30 shows 31 at first. After 30s it reads 1 with no sound, and one more second
        // gives "00" and starts playback.
        select("30")
        assertEquals("31", timer.value)
        idle(30)
        assertEquals("1", timer.value)
        assertFalse(song.value.isPlaying)
        idle(1)
        assertEquals("00", timer.value)
        assertTrue(song.value.isPlaying)
    }

    @Test
    fun oneIsAMinute() {
        // "1" is a minute, so the countdown starts at 60.
        select("1")
        assertEquals("60", timer.value)
    }

    @Test
    fun newChoiceCancelsTheRunningTimer() {
        // Choosing 45 shows 46, and after 20s it reads 26. The earlier 15 would have ended by 16s,
        // yet nothing played.
        select("15")
        select("45")
        idle(20)
        assertEquals("26", timer.value)
        assertFalse(song.value.isPlaying)
    }
}
