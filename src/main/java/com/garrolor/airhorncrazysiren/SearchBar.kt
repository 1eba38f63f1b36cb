/*
 * Builds the home screen: a top row with a collapsible search field and a heart, and the sound
 * list below it. HomeScreen owns the query as one TextFieldValue state and passes it to both
 * children. SayfaTopBar writes the query on each edit and resets it to empty on Close, and
 * SongList reads its text to filter. Whether the field is open is local to the bar and is lost
 * when the bar leaves composition. The heart leads to the favourites screen through the shared
 * NavController.
 */
package com.garrolor.airhorncrazysiren

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.Scaffold
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.garrolor.airhorncrazysiren.jetpacknavigation.Screen
import com.garrolor.airhorncrazysiren.jetpacknavigation.SongList

/**
 * Switches between two modes on searchOpen: only a search icon, or the text field with a Close
 * action. Only the heart uses navController. The query always outlives a close, because it is
 * reset through the caller's state rather than dropped with the field.
 */
@Composable
fun SayfaTopBar(
    state: MutableState<TextFieldValue>, navController: NavController, context: Context){

    // true while the search field is shown
    val searchOpen = remember{
        // Starts false, so the bar first shows only the search icon. Tapping the icon is the only
        // thing that sets it true.
        mutableStateOf(false)
    }

    // fillMaxWidth comes first, so the later size(60.dp) can only fix the height; the width stays
    // the full screen width. SpaceEvenly then spreads the Scaffold, the Spacer and the heart
    // across that width.
    Row(modifier = Modifier
        .fillMaxWidth()
        .size(60.dp)
        .background(Color.White), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceEvenly) {
        // This Scaffold is used only for its top bar. Its content is empty and its width is fixed
        // at 320dp, leaving room in the Row for the heart icon.
        Scaffold(
             modifier = Modifier.width(320.dp).background(Color.White),
            topBar = {
                TopAppBar(

                    title = {
                    if(searchOpen.value)
                    {
                        // Same 320dp by 55dp box as the field inside it, so the field fills the
                        // title slot exactly. Start arrangement keeps it flush left against the
                        // bar's padding.
                        Row(
                            modifier = Modifier
                                .width(320.dp)
                                .height(55.dp)
                                .background(Color.White),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {

                            // Writes straight into the hoisted state, so the caller sees every
                            // edit, including cursor and selection changes carried by
                            // TextFieldValue.
                            TextField(
                                value = state.value, onValueChange = { state.value=it },
                                modifier = Modifier
                                    .width(320.dp)
                                    .height(55.dp)
                                    .clip(CircleShape)
                                    .background(Color.White),
                                colors = TextFieldDefaults.textFieldColors(
                                    backgroundColor = Color.White,
                                    cursorColor = Color.DarkGray,
                                    focusedIndicatorColor = Color.White
                                )

                            )
                        }


                    }

                    else{
                        // Setting searchOpen recomposes the title, replacing this icon with the
                        // field and adding the Close action in the same pass.
                        IconButton(onClick = {searchOpen.value = true},
                            content = {Icon(painter = painterResource(id = R.drawable.searc) ,
                                contentDescription = "searchicon",
                                tint = colorResource(id = R.color.searchTextColor3),
                                modifier = Modifier.size(23.dp)
                            )})
                    }
                },modifier = Modifier
                    .clipToBounds()
                    .padding(start = 15.dp, top = 10.dp)
                    .clip(CircleShape)
                    .border(
                        width = 1.3.dp,
                        color = colorResource(id = R.color.searchBoxColor),
                        shape = CircleShape
                    )
                    .height(60.dp)
                    .width(320.dp),
                    navigationIcon = null,actions = {

                        if(searchOpen.value)
                        {
                            // Shown only while the field is open. Tapping it sets searchOpen back
                            // to false, which swaps the field for the search icon again, and clears
                            // the query.
                            IconButton(onClick = { searchOpen.value = false
                            state.value = TextFieldValue("") },
                                content = { Text("Close") }

                            )
                        }
                                         }, backgroundColor = Color.White
                    ,contentColor=colorResource(id = R.color.searchTextColor)
                )},
            content = {})
        // Padding on a zero-size Spacer applies to every side, so 2dp gives a 4dp by 4dp gap.
        Spacer(Modifier.padding(2.dp))
        // Tapping the heart icon opens the favourites screen through the shared NavController.
        Icon(painter = painterResource(id = R.drawable.kalp ), contentDescription = "",tint = Color.Red,
            modifier = Modifier.size(23.dp).clickable (onClick = {navController.navigate(Screen.FavoriHome.route)}))
    }


}

/**
 * Stacks the search bar above the matching sounds and passes the NavController and Context down to
 * both.
 */
@Composable
fun HomeScreen(navController: NavController, context: Context){
    // The query state lives here rather than in SayfaTopBar so that the same instance reaches both
    // the bar and SongList. Text typed in the field is then visible to the list without any
    // callback.
    val state = remember {
        // Starts empty. Every name contains the empty string, so SongList shows all four sounds
        // until something is typed, and again after Close resets the query.
        mutableStateOf(TextFieldValue(""))
    }
    // Top and start alignment keep the bar pinned above the list, whatever the list's length,
    // including when a query matches nothing.
    Column(modifier = Modifier,verticalArrangement=Arrangement.Top, horizontalAlignment=Alignment.Start)
    {
        
        // Both children get the same holder, so a keystroke here recomposes SongList with the new
        // filter.
        SayfaTopBar(state = state,navController,context=context)
        // Receives the same state object that SayfaTopBar writes to on every keystroke.
        SongList(navController,state,context)
    }
}
