package co.garrebex.speakerconnect.ui.features.effect.tab_normal

import t0.n3_2
import u1.g0_2
import u1.y_2
import y.m0_2
import y.o_2
import y.p_2
import y.q_2
import y.r_2

/**
 * Tracks horizontal drag updates for the custom volume seek bar.
 */
private class VolumeSeekBarGesture(
    private val onValueChange: (Int) -> Unit,
    private val maxValue: Int,
    private val currentProgress: n3_2<Float>
) {
    suspend fun invoke(pointerInput: g0_2) {
        // Progress moves against dragAmount, scaled by the pointer area size: a drag of 50 over
        // 500 lowers it by 0.1. toInt truncates, so 0.999 with maxValue 15 gives 14.
        val onDrag = { _: y_2, dragAmount: Float ->
            val newProgress = c1.j_2.e(
                volumeSeekBarProgress(currentProgress) - dragAmount / u2.j_2.b(pointerInput.a()),
                0f,
                1f
            )
            onValueChange((newProgress * maxValue).toInt())
        }
        m0_2.b(pointerInput, r_2(null, p_2.d, q_2.d, o_2.d, onDrag))
    }
}
