/*
 * Builds the timer dropdown's entries, one DropdownMenuItem per string in timeList, in list order.
 * Each entry's click goes to a SelectItemAction built over the shared state holders, and its
 * content is a DetailScreenItemLabel for the same string.
 */
package com.garrolor.airhorncrazysiren.jetpacknavigation

import android.media.MediaPlayer
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

class DetailScreenItemsMenu(
    private val timeList: List<String>,
    private val clickableTimer: MutableState<Boolean>,
    private val expanded: MutableState<Boolean>,
    private val selectedItem: MutableState<String>,
    private val timer: MutableState<String>,
    private val sampleSong: MutableState<MediaPlayer>,
    private val dropClick: MutableState<Boolean>
) {
    @Composable
    fun invoke(columnScope: ColumnScope) {
        timeList.forEach { item ->
            val itemClick = remember(clickableTimer, expanded, selectedItem, item, timer, sampleSong, dropClick) {
                SelectItemAction(item, clickableTimer, expanded, selectedItem, timer, sampleSong, dropClick)
            }

            // Padding is 6 dp on every side of the entry.
            DropdownMenuItem(
                onClick = itemClick,
                contentPadding = PaddingValues(6.dp),
                content = {
                    DetailScreenItemLabel(item).invoke(this)
                }
            )
        }
    }
}
