/*
 * Hosts the whole Compose UI in one NavHost that starts on the splash route and maps each Screen
 * route to its composable. The two detail routes carry an Int index, which is read back to pick
 * the sound from soundList. The list screens must therefore navigate with the sound's position in
 * that list.
 */
package com.garrolor.airhorncrazysiren

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.garrolor.airhorncrazysiren.jetpacknavigation.DetailScreen
import com.garrolor.airhorncrazysiren.jetpacknavigation.FavoriDetail
import com.garrolor.airhorncrazysiren.jetpacknavigation.FavoriHome
import com.garrolor.airhorncrazysiren.jetpacknavigation.SplashScreen
import com.garrolor.airhorncrazysiren.jetpacknavigation.Screen
import com.garrolor.airhorncrazysiren.jetpacknavigation.soundList

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val navController = rememberNavController()
            // One argument list serves both detail routes. IntType makes getInt return the parsed
            // path segment, so "detail_screen/2" yields 2 and opens soundList[2].
            val index = listOf(navArgument("index") { type = NavType.IntType })
            NavHost(navController = navController, startDestination = Screen.SplashScreen.route) {
                composable(Screen.SplashScreen.route) { SplashScreen(navController) }
                // The activity itself is the Context handed to the screens that take one.
                composable(Screen.HomeScreen.route) { HomeScreen(navController, this@MainActivity) }
                composable(Screen.DetailScreen.route + "/{index}", arguments = index) {
                    DetailScreen(this@MainActivity, navController, soundList[it.arguments!!.getInt("index")])
                }
                composable(Screen.FavoriHome.route) { FavoriHome(navController) }
                composable(Screen.FavoriDetail.route + "/{index}", arguments = index) {
                    FavoriDetail(this@MainActivity, navController, soundList[it.arguments!!.getInt("index")])
                }
            }
        }
    }
}
