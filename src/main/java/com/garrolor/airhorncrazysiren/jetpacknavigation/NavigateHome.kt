/*
 * Returns to the home route with the back stack cleared, then stops the shared player and readies
 * it for a later start.
 */
package com.garrolor.airhorncrazysiren.jetpacknavigation

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

class NavigateHome(
    private val navController: NavHostController,
    private val sampleSong: MutableState<MediaPlayer>
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.HomeScreen.route) {
            popUpTo(0)
        }
        // A MediaPlayer cannot start again after stop until it is prepared, so prepare must follow
        // stop.
        sampleSong.value.stop()
        sampleSong.value.prepare()
    }
}
