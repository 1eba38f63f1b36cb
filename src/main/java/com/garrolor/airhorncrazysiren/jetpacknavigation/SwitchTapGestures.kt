package com.garrolor.airhorncrazysiren.jetpacknavigation

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

class SwitchTapGestures(private val switchOn: MutableState<Boolean>) {
    /**
     * Handles taps only; each one toggles the shared switch state.
     */
    suspend fun PointerInputScope.handleTaps() {
        detectTapGestures(
            onTap = SwitchTapToggle(switchOn)
        )
    }
}
