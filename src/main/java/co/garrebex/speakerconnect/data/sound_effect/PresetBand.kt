/*
 * One band of a preset: a display label, its frequency in hertz and a float value, with matching
 * serialized keys.
 */
package co.garrebex.speakerconnect.data.sound_effect

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PresetBand(
    @SerializedName("name")
    val name: String,
    @SerializedName("hz")
    val hz: Int,
    @SerializedName("value")
    val value: Float
)
