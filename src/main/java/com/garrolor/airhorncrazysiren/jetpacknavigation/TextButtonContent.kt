/*
 * Draws the timer dropdown's button label: a "Timer" caption, then a rounded chip with the current
 * selection, a unit suffix and an arrow. The chip reads selectedItem and expanded from state, so
 * Compose redraws it when SelectItemAction, ExpandAction or CollapseAction change them. The owner
 * creates the class with the shared states and calls Content inside a row scope.
 */
package com.garrolor.airhorncrazysiren.jetpacknavigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class TextButtonContent(
    private val data: Data,
    private val selectedItem: MutableState<String>,
    private val expanded: MutableState<Boolean>
) {
    @Composable
    fun RowScope.Content(){
        Row(
            modifier = Modifier.padding(start = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(text = "Timer", color = Color.White, fontSize = 20.sp)
            // The padding on an empty Spacer is what makes the 8 dp gap between the caption and
            // the chip.
            Spacer(modifier = Modifier.padding(start = 8.dp))
            Row(
                modifier = Modifier.background(
                    colorResource(id = data.soundColor2),
                    RoundedCornerShape(5.dp)
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = if (selectedItem.value == "1") {
                        selectedItem.value + "m"
                    } else if (selectedItem.value == "  OFF") {
                        selectedItem.value
                    } else {
                        selectedItem.value + "s"
                    }, color = Color.White, fontSize = 20.sp
                )
                Spacer(modifier = Modifier.padding(start = 8.dp))
                // The arrow points up while the menu is open and down while it is closed.
                Icon(imageVector = if (expanded.value) Icons.Filled.KeyboardArrowUp else
                    Icons.Filled.KeyboardArrowDown,
                    contentDescription = "",
                    tint = Color.White
                )
            }
        }
    }
}
