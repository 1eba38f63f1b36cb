/*
 * Draw lambda for a custom toggle switch: a rounded track over the whole canvas plus a circular
 * thumb. The track always uses checkedTrackColor. The thumb uses uncheckedTrackColor while the
 * switch is off and white while it is on.
 */
package com.garrolor.airhorncrazysiren.jetpacknavigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class SwitchThumbDraw(
    private val checkedTrackColor: Color,
    private val switchOn: MutableState<Boolean>,
    private val uncheckedTrackColor: Color,
    private val thumbRadius: Dp,
    private val animatePosition: State<Float>
) : (DrawScope) -> Unit {

    /**
     * Reading switchOn and animatePosition inside the draw pass makes the drawing follow their
     * changes.
     */
    override fun invoke(drawScope: DrawScope) {
        // Track fills the whole canvas with rounded corners
        drawScope.drawRoundRect(
            color = checkedTrackColor,
            cornerRadius = CornerRadius(drawScope.run { 10.dp.toPx() }, drawScope.run { 10.dp.toPx() })
        )

        // The thumb sits at vertical centre; for example, a canvas 40 px tall puts its centre at y
        // = 20. The x value is used as it is, so animatePosition must already be in pixels.
        drawScope.drawCircle(
            color = if (!switchOn.value) uncheckedTrackColor else Color.White,
            radius = drawScope.run { thumbRadius.toPx() },
            center = Offset(
                x = animatePosition.value,
                y = drawScope.size.height / 2
            )
        )
    }
}
