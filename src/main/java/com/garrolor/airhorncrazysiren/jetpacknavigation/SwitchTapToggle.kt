/*
 * Tap callback that flips the shared switchOn flag on every tap and ignores where the tap landed.
 */
package com.garrolor.airhorncrazysiren.jetpacknavigation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class SwitchTapToggle(private val switchOn: MutableState<Boolean>) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        switchOn.value = !switchOn.value
    }
}
