/*
 * A callback that does nothing, for slots that need an action.
 */
package com.garrolor.airhorncrazysiren.jetpacknavigation

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
