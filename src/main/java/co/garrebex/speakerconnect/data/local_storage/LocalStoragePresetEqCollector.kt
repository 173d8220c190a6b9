/*
 * Converts each Preferences snapshot into a Preset for the downstream collector. While the
 * equalizer is enabled, it decodes the JSON under CURRENT_SELECTED_PRESET with storage.gson.
 */
package co.garrebex.speakerconnect.data.local_storage

import co.garrebex.speakerconnect.data.sound_effect.Preset
import androidx.datastore.preferences.core.Preferences
import java.lang.reflect.Type
import kotlinx.coroutines.flow.FlowCollector

class LocalStoragePresetEqCollector(
    private val downstream: FlowCollector<Preset>,
    private val storage: LocalStorage,
    private val type: Type,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The enabled flag is queried from storage on each emission rather than read from the
        // snapshot in value.
        val selectedPreset: Preset = if (storage.getIsEqualizerEnabled()) {
            try {
                storage.gson.fromJson(
                    value[LocalStorage.CURRENT_SELECTED_PRESET],
                    type
                )
            } catch (exc: Exception) {
                // Any exception from decoding falls back to the default preset, the same value
                // emitted when the equalizer is off.
                Preset.defaultPreset()
            }
        } else {
            Preset.defaultPreset()
        }
        downstream.emit(selectedPreset)
    }

}
