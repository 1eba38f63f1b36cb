/*
 * Serves as a DisposableEffect result whose dispose step does nothing.
 */
package com.garrolor.airhorncrazysiren.jetpacknavigation

import androidx.compose.runtime.DisposableEffectResult

class DetailDisposable : DisposableEffectResult {
    override fun dispose() {
    }
}
