/*
 * Drives the real MainActivity under Robolectric, with a virtual Compose clock and main looper,
 * and checks splash timing, search, navigation, playback, timers, volume and favourites. Every
 * MediaPlayer the app creates is recorded, so player is the one on the current sound screen.
 * Helpers skip the splash, open a sound by its row text, find the back and heart icons by their
 * empty descriptions and find the big circle as the widest such node.
 */
package com.garrolor.airhorncrazysiren

import android.media.MediaPlayer
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import com.garrolor.airhorncrazysiren.jetpacknavigation.favoriList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val players = mutableListOf<MediaPlayer>()
    /**
     * last() throws when no player exists yet, so it is read only after a sound screen is open.
     */
    private val player get() = players.last()
    private val names = listOf("Air Horn", "Crazy Siren", "Clown Horn", "Dukes Horn")

    @Before
    fun setUp() {
        // A one-hour duration, 3,600,000 ms, outlasts the longest simulated wait here (about 20
        // minutes), so playback never completes on its own.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_600_000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        // favoriList is top-level state, so it is emptied to start each test with no favourites.
        favoriList.clear()
    }

    /**
     * 4000 ms is past the splash; the splash test shows home appears between 3500 and 4500 ms.
     */
    private fun home() = rule.mainClock.advanceTimeBy(4000)

    private fun open(name: String) {
        home()
        rule.onNodeWithText(name).performClick()
        rule.onNodeWithText("Loop").assertIsDisplayed()
    }

    /**
     * Advances the main looper, where posted timer work runs, then lets Compose settle so the UI
     * shows the new state.
     */
    private fun idle(duration: Duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration)
        rule.waitForIdle()
    }

    // The clickable icons of a sound screen: 0 is back, 1 the heart.
    private fun icon(index: Int) = rule.onAllNodes(hasClickAction() and hasContentDescription(""))[index]

    // The sound's image in the big circle.
    private fun circle() = rule.onAllNodesWithContentDescription("").fetchSemanticsNodes().maxBy { it.size.width }.id
        .let { id -> rule.onNode(SemanticsMatcher("circle") { it.id == id }) }

    /**
     * The switch Canvas is 54dp wide and sits inside the row's 10dp right padding, so it spans
     * 10dp to 64dp from the right edge. Clicking 37dp from the right, at the Loop label's height,
     * hits its centre.
     */
    private fun tapLoopSwitch() {
        val y = rule.onNodeWithText("Loop").fetchSemanticsNode().boundsInRoot.center.y
        rule.onRoot().performTouchInput { click(Offset(width - 37.dp.toPx(), y)) }
    }

    /**
     * Press and release are separate so tests can check the player while the finger is still down.
     */
    private fun press() = circle().performTouchInput { down(center) }
    private fun release() = circle().performTouchInput { up() }

    @Test
    fun splashShowsTitleLogoThenHome() {
        // With auto-advance off, time moves only on explicit advances, so each checkpoint is
        // exact. Back on home finishing the activity shows no earlier screen stays behind home.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("Air Horn Sounds").assertIsDisplayed()
        rule.mainClock.advanceTimeBy(3500)
        rule.onNodeWithText("Now it's time to have fun!").assertIsDisplayed()
        rule.onNodeWithText("Air Horn").assertDoesNotExist()
        rule.mainClock.advanceTimeBy(1000)
        rule.onNodeWithText("Air Horn").assertIsDisplayed()
        rule.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun homeListsEverySound() {
        home()
        names.forEach { rule.onNodeWithText(it).assertIsDisplayed() }
    }

    @Test
    fun searchFiltersByNameAndCloseClearsIt() {
        home()
        rule.onNodeWithContentDescription("searchicon").performClick()
        // "xyz" matches no name. "SIREN" then matches only Crazy Siren despite the case, and Close
        // brings all four back.
        rule.onNode(hasSetTextAction()).performTextInput("xyz")
        names.forEach { rule.onNodeWithText(it).assertDoesNotExist() }
        rule.onNode(hasSetTextAction()).performTextReplacement("SIREN")
        rule.onNodeWithText("Crazy Siren").assertIsDisplayed()
        rule.onNodeWithText("Air Horn").assertDoesNotExist()
        rule.onNodeWithText("Close").performClick()
        names.forEach { rule.onNodeWithText(it).assertIsDisplayed() }
    }

    @Test
    fun rowOpensItsSound() {
        open("Clown Horn")
        rule.onNodeWithText("Tap or Press to Play Sound").assertIsDisplayed()
        rule.onNodeWithText("Clown Horn").assertIsDisplayed()
    }

    @Test
    fun tapPlaysAndLoopKeepsPlaying() {
        // With the switch in its starting state, a press starts looping playback that survives the
        // release.
        open("Air Horn")
        press()
        assertTrue(player.isPlaying)
        assertTrue(player.isLooping)
        release()
        assertTrue(player.isPlaying)
    }

    @Test
    fun loopOffPlaysOnlyWhileHeld() {
        open("Air Horn")
        tapLoopSwitch()
        press()
        assertTrue(player.isPlaying)
        release()
        assertFalse(player.isPlaying)
    }

    @Test
    fun sleepTimerCountsDownThenStops() {
        open("Air Horn")
        // Makes the shadow respond to calls in an invalid state as a real player would, since the
        // timer may stop a player mid-playback.
        shadowOf(player).invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE
        press(); release()
        // Opens the menu from its "  OFF" label, picks 15, reopens it from the new "15" label and
        // picks 20, so only the second choice should count.
        rule.onNodeWithText("  OFF").performClick()
        rule.onNodeWithText("15").performClick()
        rule.onNodeWithText("15").performClick()
        rule.onNodeWithText("20").performClick()
        idle(Duration.ofSeconds(1))
        // After 1s of a 20-minute timer the text reads 00:19:5x. At 16:01 the sound still plays,
        // and at 20:01 it has stopped, yet a new press plays again.
        rule.onNodeWithText("00:19:5", substring = true).assertExists()
        idle(Duration.ofMinutes(16))
        assertTrue(player.isPlaying)
        idle(Duration.ofMinutes(4))
        assertFalse(player.isPlaying)
        press()
        assertTrue(player.isPlaying)
    }

    @Test
    fun timerOffCancelsTheCountdown() {
        open("Air Horn")
        press(); release()
        rule.onNodeWithText("  OFF").performClick()
        rule.onNodeWithText("15").performClick()
        rule.onNodeWithText("15").performClick()
        // Picking OFF after 15 resets the text to 00:00. The sound still plays at 16 minutes,
        // after the 15 would have ended.
        rule.onNodeWithText("  OFF").performClick()
        rule.onNodeWithText("00:00").assertIsDisplayed()
        idle(Duration.ofMinutes(16))
        assertTrue(player.isPlaying)
    }

    @Test
    fun sliderSetsBothChannels() {
        open("Air Horn")
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(0.8f) }
        assertEquals(0.8f, shadowOf(player).leftVolume, 0.01f)
        assertEquals(0.8f, shadowOf(player).rightVolume, 0.01f)
    }

    @Test
    fun backReturnsHomeAndStops() {
        open("Air Horn")
        press(); release()
        icon(0).performClick()
        rule.onNodeWithText("Dukes Horn").assertIsDisplayed()
        // END is the shadow's state once a player has been released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }

    @Test
    fun heartAddsFavouriteOnceAndListShowsIt() {
        open("Clown Horn")
        icon(1).performClick()
        icon(1).performClick()
        icon(0).performClick()
        rule.onNodeWithText("Dukes Horn").assertIsDisplayed()
        // On home, the first clickable node with an empty description is the heart in the search
        // bar, which opens the favourites list.
        rule.onAllNodes(hasClickAction() and hasContentDescription(""))[0].performClick()
        // Two heart taps still give a single favourites row.
        rule.onAllNodesWithText("Clown Horn").assertCountEquals(1)
        rule.onNodeWithText("Air Horn").assertDoesNotExist()
    }

    private fun openFavourite(name: String) {
        open(name)
        icon(1).performClick()
        icon(0).performClick()
        icon(0).performClick()
        rule.onNodeWithText(name).performClick()
        // "Timer" appears only on the favourite's screen, confirming the route taken.
        rule.onNodeWithText("Timer").assertIsDisplayed()
    }

    @Test
    fun favouriteTimerCountsDownThenPlays() {
        openFavourite("Dukes Horn")
        rule.onNodeWithText("Timer").performClick()
        // After 1s the text may read 14 or 15, depending on tick alignment. Silence holds until
        // the countdown ends, and the sound is playing by 16s.
        rule.onNodeWithText("15s").performClick()
        idle(Duration.ofSeconds(1))
        rule.onNode(hasText("14") or hasText("15")).assertExists()
        assertFalse(player.isPlaying)
        idle(Duration.ofSeconds(15))
        assertTrue(player.isPlaying)
    }

    @Test
    fun favouriteLoopOnPlaysWhileHeldAndOffKeepsPlaying() {
        openFavourite("Dukes Horn")
        // In this screen's starting state, sound plays only while held. After one switch tap, a
        // tap keeps it playing and looping.
        press()
        assertTrue(player.isPlaying)
        release()
        assertFalse(player.isPlaying)
        tapLoopSwitch()
        press(); release()
        assertTrue(player.isPlaying)
        assertTrue(player.isLooping)
    }

    @Test
    fun favouriteBackGoesHomeAndStops() {
        openFavourite("Dukes Horn")
        tapLoopSwitch()
        press(); release()
        // Even with looping playback running, back leaves the player released.
        icon(0).performClick()
        rule.onNodeWithText("Air Horn").assertIsDisplayed()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }
}
