/*
 * Each call opens the shared dropdown by setting expanded to true.
 */
package com.garrolor.airhorncrazysiren.jetpacknavigation

import androidx.compose.runtime.MutableState

class ExpandAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = true
    }
}
