/*
 * Shows the sound screen reached from favourites. It tints the system bars with the sound's colour
 * and creates one MediaPlayer for the sound. It also keeps a set of remembered state holders: loop
 * switch, press flags, menu and countdown state, and volume. Those holders are handed to small
 * action, gesture and drawing objects, which read and write them. The player holder is shared by
 * the back action, the timer menu, the press handler and the volume slider, so they all act on the
 * same instance.
 */
package com.garrolor.airhorncrazysiren.jetpacknavigation

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.garrolor.airhorncrazysiren.R
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * A favourite's sound screen, built from the screen's action and drawing classes in this package.
 */
@Composable
fun FavoriDetail(context: Context, navController: NavHostController, data: Data) {
    val systemUiController = rememberSystemUiController()
    // colorResource is composable, so the colour is resolved here in composition. It cannot be
    // resolved inside the effect block.
    val statusBarColor = colorResource(id = data.soundColor)
    // Keyed on the controller, so the colour is applied once on entry and again only if a new
    // controller instance appears. The block must end in a DisposableEffectResult, which
    // DetailDisposable() supplies as its last expression.
    DisposableEffect(systemUiController) {
        systemUiController.setSystemBarsColor(statusBarColor)
        DetailDisposable()
    }

    // remember keeps a single player across recompositions, built from data.sound with the given
    // context. It is wrapped in state so every helper holds the same reference.
    val sampleSong = remember { mutableStateOf(MediaPlayer.create(context, data.sound)) }
    ReleaseOnLeave(sampleSong)
    // Starts true, so the switch is first drawn on, with the thumb at 44dp.
    val switchOn = remember { mutableStateOf(true) }
    // clickable, isPressed and isPlaying go only to PressGestureHandler, which keeps them across
    // presses.
    val clickable = remember { mutableStateOf(false) }
    val isPressed = remember { mutableStateOf(false) }
    val isPlaying = remember { mutableStateOf(false) }
    // clickableTimer and dropClick go only to DetailScreenItemsMenu.
    val clickableTimer = remember { mutableStateOf(false) }
    val dropClick = remember { mutableStateOf(false) }
    // Opened by ExpandAction from the TextButton and closed by CollapseAction on dismiss. The
    // button content and the menu items also receive it.
    val expanded = remember { mutableStateOf(false) }
    // Starts equal to items[0], spelled the same with its two leading spaces.
    val selectedItem = remember { mutableStateOf("  OFF") }
    // Shown by the Text below the timer row until a menu choice writes a countdown into it.
    val timer = remember { mutableStateOf("00") }
    // The also block runs only on first composition, so the player starts at volume 0.3 on both
    // channels, matching the slider's starting point.
    val sliderPosition = remember { mutableStateOf(0.3f).also { sampleSong.value.setVolume(it.value, it.value) } }
    val items = listOf("  OFF", "15", "20", "30", "45", "1")
    // The thumb sits at the right end while the switch is on.
    val thumbPosition = animateFloatAsState(with(LocalDensity.current) { (if (switchOn.value) 44.dp else 10.dp).toPx() })

    // Same colour as the system bars set above, so the bars and the screen read as one surface.
    Surface(modifier = Modifier.fillMaxSize(), color = colorResource(id = data.soundColor)) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                // NavigateHome receives the player holder as well as the controller, so leaving by
                // this icon can act on the player.
                Icon(painter = painterResource(id = R.drawable.ic_back), contentDescription = "",
                    modifier = Modifier.size(25.dp).clickable(onClick = NavigateHome(navController, sampleSong)), tint = Color.White)
                Text(text = data.soundName, color = Color.White, fontSize = 25.sp, fontWeight = FontWeight.Bold)
                Icon(painter = painterResource(id = R.drawable.kalp), contentDescription = "",
                    modifier = Modifier.size(25.dp).clickable(onClick = NoOpAction), tint = Color.White)
            }
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Box {
                    TextButton(onClick = ExpandAction(expanded)) {
                        // TextButtonContent's Content is an extension and is called with that
                        // object as receiver.
                        with(TextButtonContent(data, selectedItem, expanded)) { Content() }
                    }
                    DropdownMenu(expanded = expanded.value, onDismissRequest = CollapseAction(expanded)) {
                        // invoke(this) passes the DropdownMenu's column scope as receiver, so the
                        // built items lay out inside the menu.
                        DetailScreenItemsMenu(items, clickableTimer, expanded, selectedItem, timer, sampleSong, dropClick).invoke(this)
                    }
                }
                Text(text = "Loop", color = Color.White, fontSize = 20.sp)
                // pointerInput(Unit) has a constant key, so the tap handler starts once and is
                // never restarted. It sees new values only because it reads through the switchOn
                // holder.
                Canvas(modifier = Modifier
                    .size(width = 54.dp, height = 24.dp)
                    .pointerInput(Unit) { with(SwitchTapGestures(switchOn)) { handleTaps() } },
                    onDraw = SwitchThumbDraw(colorResource(data.soundColor2), switchOn, colorResource(data.soundColor), 8.dp, thumbPosition))
            }
            Text(text = timer.value, color = Color.White, fontSize = 25.sp)
            Box(modifier = Modifier
                .padding(30.dp)
                .size(260.dp)
                .graphicsLayer(DetailScreenCircleShape)
                .background(colorResource(data.soundColor2), CircleShape)
                .pointerInput(Unit) {
                    // Also started once under a constant key; it relies on the holders it was
                    // given for the current loop setting and player.
                    with(PressGestureHandler(sampleSong, switchOn, clickable, isPressed, isPlaying)) { handlePressGestures() }
                }, contentAlignment = Alignment.Center) {
                Image(painter = painterResource(id = data.soundImage), contentDescription = "", modifier = Modifier.size(160.dp))
            }
            // VolumeSliderChange gets both the slider state and the player, so one drag moves the
            // thumb and the player's volume.
            Slider(value = sliderPosition.value, onValueChange = VolumeSliderChange(sliderPosition, sampleSong), modifier = Modifier.width(250.dp),
                colors = SliderDefaults.colors(thumbColor = Color.White, activeTrackColor = Color.White))
        }
    }
}
