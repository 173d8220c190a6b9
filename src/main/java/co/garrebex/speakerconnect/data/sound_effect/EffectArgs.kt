/*
 * Bundles an optional preset and booster with the noise-cancelling flag, serializable together.
 */
package co.garrebex.speakerconnect.data.sound_effect

import kotlinx.serialization.Serializable

@Serializable
data class EffectArgs(
    val preset: Preset?,
    val booster: Booster?,
    val noiseCancellingEnabled: Boolean
)
