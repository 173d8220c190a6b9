/*
 * Supplies a Shape that keeps only a left-anchored horizontal slice of whatever it is applied to.
 */
package co.garrebex.speakerconnect.ui.composables

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** Clips to the left part of the bounds, [fraction] of the full width. */
class FractionalClipShape(private val fraction: Float) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // The Rect starts at Offset.Zero and layoutDirection is ignored, so the slice stays on the
        // left in RTL too; e.g. fraction 0.25 on a 200x40 box keeps x 0..50, full height.
        return Outline.Rectangle(
            Rect(
                offset = Offset.Zero,
                size = Size(width = size.width * fraction, height = size.height)
            )
        )
    }
}
