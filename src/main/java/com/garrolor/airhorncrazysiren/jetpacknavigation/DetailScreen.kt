/*
 * Builds the screen for one Data entry: a header with back and favourite buttons, a sleep-timer
 * dropdown, a loop switch, a large play pad and a volume slider. All of these drive one
 * MediaPlayer made from data.sound and held in remembered state. A single top-level CountDownTimer
 * writes the remaining time into the text state and, when it finishes, stops and re-prepares that
 * player. Choosing a new timer value cancels the previous countdown before starting the next.
 * ReleaseOnLeave cancels the timer and frees the player when the screen leaves composition.
 */
package com.garrolor.airhorncrazysiren.jetpacknavigation

import android.content.Context
import android.media.MediaPlayer
import android.os.CountDownTimer
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.garrolor.airhorncrazysiren.R
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * Top-level, so only one countdown exists at a time across every DetailScreen; whoever starts a
 * new one must cancel the old one first, as the dropdown and ReleaseOnLeave do.
 */
var countDownTimer: CountDownTimer? = null

/**
 * Leaving a sound screen by any path, system back included, cancels the timer and frees the player.
 */
@Composable
fun ReleaseOnLeave(player: MutableState<MediaPlayer>) {
    // The Unit key never changes, so the effect is not restarted on recomposition and onDispose
    // runs only when this composable leaves the composition.
    DisposableEffect(Unit) {
        onDispose {
            // Cancelling before releasing keeps a pending onFinish from calling stop and prepare
            // on a player that has already been released.
            countDownTimer?.cancel()
            player.value.release()
        }
    }
}

/**
 * Reads colours, sound, image and name from data; favoriList is only ever appended to from here.
 */
@Composable
fun DetailScreen(context: Context, navController: NavHostController, data: Data) {

    val systemUiController = rememberSystemUiController()
    val statusBarColor = colorResource(id = data.soundColor)
    // Dark icons are wanted when the system is in light theme.
    val useDarkIcons = !isSystemInDarkTheme()

    // Tint the system bars with the sound's colour
    DisposableEffect(systemUiController, useDarkIcons) {
        systemUiController.setSystemBarsColor(statusBarColor)
        // Nothing is undone on dispose, so the bars keep this sound's colour after leaving until
        // another screen sets them.
        onDispose {}
    }

    val checkedColor = colorResource(data.soundColor2)
    val uncheckedColor = colorResource(id = R.color.clowndis)

    // Loop switch state, initially on, so the first press loops the sound until the screen is left
    // or the timer ends.
    val switchON = remember { mutableStateOf(true) }
    // Raw "mm:ss" (or the seed "00:15"-style value) written by the dropdown and the timer; the
    // display row adds the leading "00:".
    val text = remember { mutableStateOf("") }
    // remember keeps this one player for as long as the screen stays composed; every handler below
    // reads it through mediaPlayer.value.
    val mediaPlayer = remember { mutableStateOf(MediaPlayer.create(context, data.sound)) }
    ReleaseOnLeave(mediaPlayer)
    // Set only for a non-looping press, so the release step knows to pause.
    val isPlaying = remember { mutableStateOf(false) }
    val expanded = remember { mutableStateOf(false) } // drop değişkeni
    // "  OFF" carries two leading spaces, and the comparisons in the menu handler and the display
    // row must use that exact string.
    val items = listOf("  OFF", "15", "20", "30", "45", "1")
    // Starts at "  OFF", matching no running timer.
    val selectedItem = remember { mutableStateOf("  OFF") }
    val background = colorResource(id = data.soundColor)

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = background
    ) {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 13.dp, top = 10.dp, end = 10.dp)
                , horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {

                //Back Button
                Box(modifier = Modifier
                    .size(25.dp)
                    .border(width = 1.7.dp, Color.White, CircleShape), contentAlignment = Alignment.Center) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_back)
                        , contentDescription = ""
                        , modifier = Modifier
                            .size(18.dp)
                            .clickable{
                                // The player is stopped and reset here; ReleaseOnLeave then
                                // releases it once the screen is disposed.
                                navController.popBackStack()
                                mediaPlayer.value.stop()
                                mediaPlayer.value.reset()
                            }
                        , tint = Color.White
                    )
                }

                //sound Name
                Text(text = data.soundName, color = Color.White, fontSize = 25.sp, fontStyle = FontStyle.Normal, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Serif)

                // Heart Button
                Box(modifier = Modifier
                    .size(27.dp)
                    .border(width = 2.dp, colorResource(data.soundColor2), CircleShape), contentAlignment = Alignment.Center) {
                    Icon(
                        painter = painterResource(id = R.drawable.kalp)
                        , contentDescription = ""
                        , modifier = Modifier
                            .padding(0.dp)
                            .size(15.dp)
                            .clickable {
                                // The membership check keeps the same entry from being added twice
                                // when the heart is tapped repeatedly.
                                if (data !in favoriList) favoriList.add(data)
                            }
                        , tint = Color.White
                    )
                }
            }

            Spacer(modifier = Modifier.padding(15.dp))

            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(end = 10.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {

                //DropMenu
                TextButton(onClick = { expanded.value = !expanded.value }) {
                    // Shows the current selection, for example "  OFF" with its spaces, tinted
                    // with the sound colour, and an arrow pinned to the right edge.
                    Box(modifier = Modifier
                        .width(75.dp)
                        .padding(top = 10.dp, bottom = 10.dp, start = 5.dp)
                        .background(Color.White),  contentAlignment = Alignment.Center ) {
                        Text(
                            selectedItem.value
                            , color = colorResource(data.soundColor)
                        )
                        Icon(
                            imageVector = Icons.Default.ArrowDropDown
                            , contentDescription = ""
                            , tint = colorResource(data.soundColor)
                            , modifier = Modifier
                                .padding(end = 8.dp)
                                .size(30.dp)
                                .align(Alignment.CenterEnd)
                        )

                    }
                }

                // Opened by the TextButton toggling expanded; closed by an outside tap through
                // onDismissRequest or by picking an item.
                DropdownMenu(
                    expanded = expanded.value,
                    onDismissRequest = { expanded.value = false },
                    modifier = Modifier
                        .background(Color.White)
                        .width(75.dp)
                        .align(Alignment.Top)
                )
                {
                    // Each pick seeds the text, restarts or cancels the shared timer, then records
                    // the choice and closes the menu.
                    items.forEach { item ->
                        DropdownMenuItem(onClick = {
                            text.value = if (item == "1" || item == "  OFF") {
                                "00:00"
                            } else {
                                "00:" + item
                            }

                            if (item != "  OFF") {
                                // The list items are minutes, so "15" gives 15 × 60000 = 900000
                                // ms, ticking once a second. "  OFF" never reaches this line, so
                                // toLong only sees numeric strings. A new choice cancels the
                                // countdown it replaces.
                                countDownTimer?.cancel()
                                countDownTimer = object: CountDownTimer(item.toLong()*60000, 1000){
                                    override fun onTick(millisUntilFinished: Long) {
                                        // Seconds part, zero-padded: at 899000 ms, 899000/1000 =
                                        // 899, 899 % 60 = 59, giving "59"; at 5000 ms it gives
                                        // "05".
                                        val csec = if (((millisUntilFinished/1000)%60) >= 10) {((millisUntilFinished/1000)%60).toString()} else {"0"+((millisUntilFinished/1000)%60).toString()}
                                        // Minutes part: 899000/60000 = 14 gives "14", so text
                                        // becomes "14:59". No item exceeds 45 minutes, so the % 60
                                        // never wraps here.
                                        val cmin = if (((millisUntilFinished/(1000*60))%60) >= 10) {((millisUntilFinished/(1000*60))%60).toString()} else {"0"+((millisUntilFinished/(1000*60))%60).toString()}
                                        // Each tick overwrites the seed written at selection time.
                                        text.value = "$cmin:$csec"
                                    }

                                    // When the countdown reaches zero, playback stops and the
                                    // player is prepared again, so the next press plays.
                                    override fun onFinish() {
                                        mediaPlayer.value.stop()
                                        mediaPlayer.value.prepare()
                                    }

                                    }.start()

                            } else{
                                // Cancelling here keeps an earlier countdown from later stopping
                                // playback after the user turned the timer off.
                                text.value = "00:00"
                                countDownTimer?.cancel()
                            }

                            selectedItem.value = item
                            expanded.value = false

                        } ) {
                            // A divider is drawn under every item, including the last.
                            Text(item)
                            Divider(color = Color.DarkGray, thickness = 1.dp )
                        }
                    }
                }

                // Loop label followed by a hand-drawn switch on a Canvas.
                Row(modifier = Modifier.background(Color.Unspecified), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {

                    Text(text = "Loop", color = Color.White, fontSize = 20.sp, modifier = Modifier.padding(end = 12.dp))

                    //spacer
                    Spacer(modifier = Modifier.padding(end = 5.dp))

                    // switch
                    val size = 34.dp
                    // Track height equals the thumb size, 19dp, so the thumb radius is 9.5dp.
                    val trackThickness = 19.dp
                    val space = 2.dp

                    val thumbSize = trackThickness
                    val thumbRadius = thumbSize / 2

                    // Drawn thumb radius: 9.5 − 2 = 7.5dp, which leaves a 2dp gap above and below
                    // the thumb inside the 19dp track.
                    val paddingDp = thumbRadius - space

                    // Thumb centre x in pixels. When on it is 7.5 + 2 = 9.5dp; when off it is 34 −
                    // 7.5 − 2 = 24.5dp. The thumb slides between these two points whenever
                    // switchON changes.
                    val offset = animateFloatAsState(
                        // Animate the thumb position when toggled
                        targetValue =

                        if (switchON.value) {
                            with(LocalDensity.current) { (paddingDp + space).toPx() }
                        }
                        else {
                            with(LocalDensity.current) { (size - paddingDp - space).toPx() }
                        }
                    )

                    // Scale enlarges only the drawing, to 1.5× of 34×19dp; layout still reserves
                    // 34×19dp.
                    Canvas(modifier = Modifier
                        .size(
                            width = size,
                            height = thumbSize
                        )
                        .scale(1.5f)
                        .background(Color.Unspecified, CircleShape)
                        .pointerInput(Unit) {
                            // The gesture block is keyed on Unit but flips the State object
                            // itself, so every tap toggles the current value and triggers a
                            // redraw.
                            detectTapGestures(
                                onTap = {
                                    switchON.value = !switchON.value
                                }
                            )
                        }

                        , onDraw = {

                            drawRoundRect(

                                color = if (switchON.value) {
                                    // The track uses the sound's second colour when on and the
                                    // shared clowndis colour when off.
                                    checkedColor
                                } else {
                                    uncheckedColor
                                },
                                cornerRadius = CornerRadius(
                                    x = center.y,
                                    y = center.y
                                )
                            )
                            drawCircle(
                                color = Color(150, 150, 150),
                                radius = paddingDp.toPx(),
                                center = Offset(
                                    x = offset.value,
                                    y = center.y
                                )
                            )

                        })

                    Spacer(modifier = Modifier.padding(end = 10.dp))

                }
            }

            Spacer(modifier = Modifier.padding(8.dp))

            Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    // The "00:" prefix turns "mm:ss" into a three-part clock: "14:59" shows as
                    // "00:14:59". For "  OFF" the fixed "00:00" is shown whatever text holds.
                    Text(
                        text =
                        if(selectedItem.value == "1") "00:"+text.value
                        else if (selectedItem.value == "  OFF") "00:00"
                        else "00:"+text.value
                        , color = Color.White, fontSize = 25.sp
                    )
                }

            }
            Spacer(modifier = Modifier.padding(35.dp))

            Row(modifier = Modifier.align(Alignment.CenterHorizontally), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                // The 260dp circular play pad; presses anywhere inside the clip start the sound.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .size((260.dp))
                        .background(colorResource(data.soundColor2))
                        .pointerInput(Unit) {

                            // Keyed on Unit, so the handler is set up once, but switchON.value is
                            // read on each press and follows the switch.
                            detectTapGestures(
                                onPress = {

                                    if (switchON.value == false) {
                                        // Loop off means press-and-hold: playback starts on press
                                        // and isPlaying marks it for the pause on release.
                                        mediaPlayer.value.start()
                                        isPlaying.value = true

                                    } else {
                                        // With the switch on, the sound loops and no playing
                                        // flag is set, so the release check skips the pause and
                                        // the sound keeps running.
                                        mediaPlayer.value.start()
                                        // isLooping is only ever set to true here.
                                        mediaPlayer.value.isLooping = true
                                    }

                                    // Wait for the user to release the tap or press
                                    tryAwaitRelease()
                                    if (!switchON.value && isPlaying.value) {
                                        // pause keeps the position, so the next hold resumes where
                                        // this one stopped instead of restarting.
                                        mediaPlayer.value.pause()
                                        isPlaying.value = false


                                    }
                                }
                            )
                        }
                    , contentAlignment = Alignment.Center
                ) {

                    // Sound artwork, 160dp, on the same background colour as the pad so it blends
                    // in.
                    Image(
                        painter = painterResource(id = data.soundImage),
                        contentDescription = "",
                        modifier = Modifier
                            .size(160.dp)
                            .graphicsLayer {
                                scaleX = 1f
                                scaleY = 1f
                            }
                            .background(colorResource(data.soundColor2)))
                }
            }

            Spacer(modifier = Modifier.padding(40.dp))

            Row(modifier = Modifier
                .background(Color.Transparent)
                .fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {

                // Static hint under the pad.
                Text(text = "Tap or Press to Play Sound", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)

            }

            Spacer(modifier = Modifier.padding(10.dp))

            // The player starts at the volume the slider shows.
            val sliderValue = remember { mutableStateOf(0.3f).also { mediaPlayer.value.setVolume(it.value, it.value) } }

            // Volume row: minus icon, slider, plus icon, spaced evenly.
            Row(modifier = Modifier
                .fillMaxWidth()
                .size(40.dp), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
                Icon(painter = painterResource(id = R.drawable.volumeneg), contentDescription = "", modifier = Modifier.size(30.dp), tint = Color.White)

                Row(modifier = Modifier.background(colorResource(id = data.soundColor2), RoundedCornerShape(10.dp)).wrapContentWidth().height(40.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {

                    // Each move stores the value and applies it to both left and right channels;
                    // the 0f..1f range matches the scalar range MediaPlayer.setVolume takes.
                    Slider(value = sliderValue.value, onValueChange = {
                        sliderValue.value = it
                        mediaPlayer.value.setVolume(sliderValue.value, sliderValue.value)
                    }, modifier = Modifier
                        .width(250.dp)
                        .height(30.dp)
                        .padding(start = 10.dp, end = 6.dp), valueRange = 0f..1f, colors = SliderDefaults.colors(
                        thumbColor = colorResource(data.soundColor),
                        activeTrackColor = colorResource(id = data.soundColor),
                        inactiveTrackColor = Color.White
                    )
                    )
                }
                // Decorative only; the icons have no click handling.
                Icon(painter = painterResource(id = R.drawable.volumeplus), contentDescription = "", modifier = Modifier.size(30.dp), tint = Color.White)
            }
        }
    }
}
