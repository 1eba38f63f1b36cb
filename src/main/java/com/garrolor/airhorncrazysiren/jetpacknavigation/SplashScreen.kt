/*
 * Shows a full-screen splash with a title, an image that pops in with an overshoot, and a tagline,
 * then navigates to the home route. The system bar color and the surface background come from the
 * same color resource, so the bars blend into the screen. The pop-in and navigation run in a
 * LaunchedEffect keyed on a constant. That way they start once when the composable enters
 * composition and are not restarted by recompositions. Each animation frame updates
 * animation.value, which recomposes the image with the new scale.
 */
package com.garrolor.airhorncrazysiren.jetpacknavigation

import android.view.animation.OvershootInterpolator
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.garrolor.airhorncrazysiren.R
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.delay

@Composable
fun SplashScreen(navController : NavController) {
    val systemUiController = rememberSystemUiController()
    // This flag only serves as an effect key: a theme switch re-runs the effect, which reapplies
    // the same color.
    val useDarkIcons = !isSystemInDarkTheme()
    val statusBarColor = colorResource(id = R.color.disdukes)

    DisposableEffect(systemUiController, useDarkIcons) {
        systemUiController.setSystemBarsColor(
            color = statusBarColor
        )

        // Nothing is undone on dispose, so the bar color set here stays after the splash is gone.
        onDispose {}
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = colorResource(id = R.color.disdukes)
    ) {
        // remember keeps one Animatable across recompositions, and starting at 0 keeps the image
        // at zero scale until the animation begins.
        val animation = remember { Animatable(0f) }
        // Pop the logo in, then move on to the home screen
        LaunchedEffect(true) {
            // Overshoot with tension 7 pushes the interpolated fraction past 1 before it settles,
            // so the scale briefly exceeds 0.6 and then rests there.
            animation.animateTo(
                targetValue = 0.6f,
                animationSpec = tween(800, easing = { OvershootInterpolator(7.0f).getInterpolation(it) })
            )
            // Navigation happens about 3.8 s after start: 800 ms animation plus this pause. The
            // splash leaves the back stack, so Back on the home screen leaves the app.
            delay(3000L)
            navController.navigate(Screen.HomeScreen.route) { popUpTo(Screen.SplashScreen.route) { inclusive = true } }
        }
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Padding on an empty Spacer becomes its size: 15 dp on each side gives a 30 dp gap.
            Spacer(modifier = Modifier.padding(15.dp))
            Text(
                text = "Air Horn Sounds",
                color = Color.White,
                fontSize = 35.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.padding(30.dp))
            // scale only changes drawing, not layout, so the image keeps its full 400 dp box and
            // the elements below do not move while it animates.
            Image(painter = painterResource(id = R.drawable.air),
                contentDescription = "",
                modifier = Modifier
                    .size(400.dp)
                    .scale(animation.value),
                )


            Spacer(modifier = Modifier.padding(15.dp))
            Text(
                text = "Now it's time to have fun!",
                color = Color.White,
                fontSize = 25.sp,
                fontWeight = FontWeight.Bold,
            )


        }
    }
}
