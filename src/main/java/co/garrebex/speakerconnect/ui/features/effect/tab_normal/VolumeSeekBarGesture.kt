/*
 * Turns vertical drags into a value from 0 to maxValue by scaling each drag delta by the
 * component's height.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_normal

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Tracks horizontal drag updates for the custom volume seek bar.
 */
private class VolumeSeekBarGesture(
    private val onValueChange: (Int) -> Unit,
    private val maxValue: Int,
    private val currentProgress: State<Float>
) {
    suspend fun invoke(pointerInput: PointerInputScope) {
        // Dragging up lowers y and raises progress: 0.5 with a -50 delta on 200 px gives 0.75, or
        // 22 out of 30.
        val onDrag = { _: PointerInputChange, dragAmount: Float ->
            val newProgress = (volumeSeekBarProgress(currentProgress) - dragAmount / pointerInput.size.height)
                .coerceIn(0f, 1f)
            onValueChange((newProgress * maxValue).toInt())
        }
        pointerInput.detectVerticalDragGestures(onVerticalDrag = onDrag)
    }
}

private fun volumeSeekBarProgress(progress: State<Float>): Float = progress.value
