package co.garrebex.speakerconnect.ui.features.effect.tab_advance

import j1.d_2

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

import t0.n3_2

import u1.y_2

internal class DraggableCircleDragChangeAction(
    private val maxOffset: Float,
    private val onValueChange: (Float, Float) -> Unit,
    private val offsetX: n3_2<Float>,
    private val offsetY: n3_2<Float>,
) : (y_2, d_2) -> Unit {

    override fun invoke(
        change: y_2,
        offset: d_2,
    ) {
        change.a()

        val currentX = draggableCircleInCircleOffsetX(offsetX) + d_2.d(offset.a)
        val currentY = draggableCircleInCircleOffsetY(offsetY) + d_2.e(offset.a)

        // Calculate the distance from the center
        val distanceFromCenter = hypot(currentX.toDouble(), currentY.toDouble()).toFloat()

        // Inside the radius, both axes are divided by maxOffset. With maxOffset 100 and point (30,
        // 40), the distance is 50 and the output is (0.3, 0.4).
        if (distanceFromCenter <= maxOffset) {
            onValueChange(currentX / maxOffset, currentY / maxOffset)
        } else {
            // Outside the radius, the point is projected onto the unit circle. Point (300, 400)
            // gives (0.6, 0.8), whatever maxOffset is.
            val angle = atan2(currentY.toDouble(), currentX.toDouble()).toFloat()
            // Stick to edge
            onValueChange(cos(angle), sin(angle))
        }
    }

}
