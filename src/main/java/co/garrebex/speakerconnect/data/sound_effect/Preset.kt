/*
 * Describes a stored preset of named frequency bands, each with a float value. ObjectBox persists
 * it as an entity, and both Gson and kotlinx.serialization convert it, with Gson keys fixed by
 * SerializedName. A companion factory builds the fallback preset.
 */
package co.garrebex.speakerconnect.data.sound_effect

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import kotlinx.serialization.Serializable

@Serializable
@Keep
@Entity
data class Preset(
    @Id(assignable = true)
    var idBoxStore: Long = 0,
    @SerializedName("idPreset")
    val idPreset: String?,
    @SerializedName("name")
    val name: String,
    @SerializedName("bands")
    val bands: List<PresetBand>,
    val sortOrder: Int,
    val type: String
) {
    companion object {
        /**
         * Ten bands from 32 to 16000 Hz, all at 0f; sortOrder Int.MAX_VALUE places it after every
         * other preset when sorted ascending.
         */
        fun defaultPreset(): Preset {
            return Preset(
                idBoxStore = 0,
                idPreset = null,
                name = "Default",
                bands = listOf(
                    PresetBand("32Hz", 32, 0f),
                    PresetBand("64Hz", 64, 0f),
                    PresetBand("125Hz", 125, 0f),
                    PresetBand("250Hz", 250, 0f),
                    PresetBand("500Hz", 500, 0f),
                    PresetBand("1kHz", 1000, 0f),
                    PresetBand("2kHz", 2000, 0f),
                    PresetBand("4kHz", 4000, 0f),
                    PresetBand("8kHz", 8000, 0f),
                    PresetBand("16kHz", 16000, 0f),
                ),
                sortOrder = Int.MAX_VALUE,
                type = PresetType.Customize.type
            )
        }
    }
}
