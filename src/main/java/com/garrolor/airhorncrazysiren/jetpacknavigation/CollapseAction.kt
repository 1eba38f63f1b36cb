/*
 * Each call closes the shared dropdown by setting expanded to false.
 */
package com.garrolor.airhorncrazysiren.jetpacknavigation

import androidx.compose.runtime.MutableState

class CollapseAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
