/*
 * Preset categories; type holds the string stored in Preset.type.
 */
package co.garrebex.speakerconnect.data.sound_effect

import androidx.annotation.Keep

@Keep
enum class PresetType(val type: String) {
    Default("DEFAULT"),
    Customize("CUSTOMIZE")
}
