/*
 * Graphics-layer configuration, usable as a (GraphicsLayerScope) -> Unit lambda, that sets the
 * layer's shape to CircleShape.
 */
package com.garrolor.airhorncrazysiren.jetpacknavigation

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.GraphicsLayerScope

object DetailScreenCircleShape : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.shape = CircleShape
    }
}
