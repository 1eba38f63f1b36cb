/*
 * Holds one route string per screen; MainActivity registers each one, and navigation calls build
 * paths from them.
 */
package com.garrolor.airhorncrazysiren.jetpacknavigation

/**
 * The app's navigation routes. The two detail routes take the sound's index in soundList.
 */
sealed class Screen(val route: String) {
    object SplashScreen : Screen("splash_screen")
    object HomeScreen : Screen("home_screen")
    object DetailScreen : Screen("detail_screen")
    object FavoriHome : Screen("favori_home")
    object FavoriDetail : Screen("favori_detail")
}
