/*
 * Holds a two-axis pan position; init returns the origin, with both x and y at 0f.
 */
package co.garrebex.speakerconnect.data.sound_effect

import kotlinx.serialization.Serializable

@Serializable
data class StereoPan(
    val x: Float,
    val y: Float
) {
    companion object {
        fun init() = StereoPan(0f, 0f)
    }
}
