package com.garrolor.airhorncrazysiren.jetpacknavigation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref

class SwitchTapToggle(private val switchOn: Ref.ObjectRef<MutableState<Boolean>>) : Function1<Offset, Unit> {
    /**
     * The tap position is ignored; every tap flips the shared switch state.
     */
    override fun invoke(offset: Offset) {
        val currentValue = switchOn.element.value
        switchOn.element.value = !currentValue
    }
}
