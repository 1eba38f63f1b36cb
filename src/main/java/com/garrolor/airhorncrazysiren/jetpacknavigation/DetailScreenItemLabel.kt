/*
 * Composable label for one timer dropdown entry, drawing the entry as small dark-gray text with a
 * unit suffix.
 */
package com.garrolor.airhorncrazysiren.jetpacknavigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

class DetailScreenItemLabel(private val item: String) {
    @Composable
    fun invoke(rowScope: RowScope){
        // Exactly "  OFF" is shown unchanged, "1" becomes "1m", and any other value such as "30"
        // becomes "30s".
        Text(
            text =
            if (item == "  OFF") item
            else if (item == "1") item+ "m"
            else item + "s",
            color = Color.DarkGray,
            fontSize = 12.sp
        )
    }
}
