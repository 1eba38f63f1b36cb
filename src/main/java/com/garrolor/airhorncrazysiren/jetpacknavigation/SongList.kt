/*
 * Defines the fixed sound catalogue and the in-memory favourites, plus the two list screens and
 * the row they share. Both lists navigate with the sound's index in soundList, even when showing
 * favoriList, because MainActivity resolves the route's index against soundList.
 */
package com.garrolor.airhorncrazysiren.jetpacknavigation

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.garrolor.airhorncrazysiren.R

/**
 * Order fixes each sound's index in routes: Air Horn is 0, Crazy Siren 1, Clown Horn 2 and Dukes
 * Horn 3. Reordering changes which sound a given route opens.
 */
val soundList = listOf(
    Data("Air Horn", R.color.airhorndis, R.drawable.airhorn, R.color.airhornic, R.raw.airhorn),
    Data("Crazy Siren", R.color.sirendis, R.drawable.siren, R.color.sirenic, R.raw.siren),
    Data("Clown Horn", R.color.clowndis, R.drawable.clown, R.color.clownic, R.raw.clown),
    Data("Dukes Horn", R.color.disdukes, R.drawable.dukes, R.color.icdukes, R.raw.dukes)
)

// Filled by DetailScreen's heart; it lasts while the app runs.
val favoriList = mutableStateListOf<Data>()

@Composable
fun SongList(navController: NavController, state: MutableState<TextFieldValue>, context: Context) {
    LazyColumn {
        // Recomputed on each recomposition from the query text as a case-insensitive substring
        // match. "SIREN" keeps only Crazy Siren, and "xyz" leaves the list empty.
        items(soundList.filter { it.soundName.contains(state.value.text, ignoreCase = true) }) { data ->
            SongRow(data) { navController.navigate(Screen.DetailScreen.route + "/" + soundList.indexOf(data)) }
        }
    }
}

@Composable
fun FavoriHome(navController: NavController) {
    LazyColumn {
        // favoriList is a snapshot state list, so additions recompose this list. Tapping a Dukes
        // Horn favourite navigates to "favori_detail/3".
        items(favoriList) { data ->
            SongRow(data) { navController.navigate(Screen.FavoriDetail.route + "/" + soundList.indexOf(data)) }
        }
    }
}

@Composable
fun SongRow(data: Data, onClick: () -> Unit) {
    // Padding, background, clickable, padding: the outer 8dp margin is neither coloured nor
    // clickable, while the inner 10dp padding is both.
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(8.dp)
        .background(colorResource(data.soundColor), RoundedCornerShape(10.dp))
        .clickable(onClick = onClick)
        .padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painter = painterResource(id = data.soundImage), contentDescription = "", modifier = Modifier
            .size(50.dp)
            .background(colorResource(data.soundColor2), CircleShape))
        Spacer(modifier = Modifier.padding(8.dp))
        Text(text = data.soundName, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
    }
}
