/*
 * Turns each drag event on the circle pad into a normalized (x, y) pair: the knob's stored
 * position plus the drag delta, scaled by maxOffset and held within the unit circle.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_advance

import androidx.compose.ui.geometry.Offset

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

import androidx.compose.runtime.State

import androidx.compose.ui.input.pointer.PointerInputChange

internal class DraggableCircleDragChangeAction(
    private val maxOffset: Float,
    private val onValueChange: (Float, Float) -> Unit,
    private val offsetX: State<Float>,
    private val offsetY: State<Float>,
) : (PointerInputChange, Offset) -> Unit {

    override fun invoke(
        change: PointerInputChange,
        offset: Offset,
    ) {
        // Consuming the change marks it handled, so other pointer handlers that check consumption
        // skip this event.
        change.consume()

        val currentX = draggableCircleInCircleOffsetX(offsetX) + offset.x
        val currentY = draggableCircleInCircleOffsetY(offsetY) + offset.y

        // Calculate the distance from the center
        val distanceFromCenter = hypot(currentX.toDouble(), currentY.toDouble()).toFloat()

        // Inside the circle, each axis is divided by maxOffset; e.g. maxOffset 100, start (0,0),
        // drag (60,80) gives distance 100, so (0.6, 0.8).
        if (distanceFromCenter <= maxOffset) {
            onValueChange(currentX / maxOffset, currentY / maxOffset)
        } else {
            // Outside, only the direction is kept: drag (120,160) has distance 200, so the
            // callback gets (0.6, 0.8) on the rim.
            val angle = atan2(currentY.toDouble(), currentX.toDouble()).toFloat()
            // Stick to edge
            onValueChange(cos(angle), sin(angle))
        }
    }

}

private fun draggableCircleInCircleOffsetX(offsetX: State<Float>): Float = offsetX.value

private fun draggableCircleInCircleOffsetY(offsetY: State<Float>): Float = offsetY.value
