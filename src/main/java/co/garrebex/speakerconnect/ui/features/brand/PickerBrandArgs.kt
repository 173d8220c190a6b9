/*
 * Two boolean flags, serializable through kotlinx.serialization so they can be encoded.
 */
package co.garrebex.speakerconnect.ui.features.brand

import kotlinx.serialization.Serializable

@Serializable
data class PickerBrandArgs(
    val isClose: Boolean,
    val shouldShowSub: Boolean
)
