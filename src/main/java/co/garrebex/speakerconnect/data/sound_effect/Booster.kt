/*
 * Serializable volume and bass levels for the booster effect.
 */
package co.garrebex.speakerconnect.data.sound_effect

import kotlinx.serialization.Serializable

@Serializable
data class Booster(
    val volumeValue: Int,
    val bassValue: Int,
) {
    companion object {
        /**
         * Both levels start at zero.
         */
        fun init() = Booster(
            volumeValue = 0,
            bassValue = 0,
        )
    }
}
