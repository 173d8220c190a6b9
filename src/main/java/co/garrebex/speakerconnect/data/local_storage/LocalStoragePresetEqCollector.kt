package co.garrebex.speakerconnect.data.local_storage

import co.garrebex.speakerconnect.data.sound_effect.Preset
import g4.d_2
import java.lang.reflect.Type
import kotlinx.coroutines.flow.FlowCollector

class LocalStoragePresetEqCollector(
    private val downstream: FlowCollector<Preset>,
    private val storage: LocalStorage,
    private val type: Type,
) : FlowCollector<d_2> {
    override suspend fun emit(value: d_2) {
        // A disabled equalizer always yields the default preset, ignoring any stored selection.
        val selectedPreset: Preset = if (storage.getIsEqualizerEnabled()) {
            try {
                storage.gson.fromJson(
                    value.b(LocalStorage.CURRENT_SELECTED_PRESET),
                    type
                )
            } catch (exc: Exception) {
                Preset.defaultPreset()
            }
        } else {
            Preset.defaultPreset()
        }
        downstream.emit(selectedPreset)
    }

}
