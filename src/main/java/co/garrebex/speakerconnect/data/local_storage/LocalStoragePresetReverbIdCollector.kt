package co.garrebex.speakerconnect.data.local_storage

import g4.d_2
import kotlinx.coroutines.flow.FlowCollector

class LocalStoragePresetReverbIdCollector(
    private val downstream: FlowCollector<String>,
    private val storage: LocalStorage,
) : FlowCollector<d_2> {
    override suspend fun emit(value: d_2) {
        // Both a missing id and disabled 3D sound emit reverb_none, so downstream always gets a
        // string.
        val reverbId = if (storage.getIs3dSoundEnabled()) {
            value.b(LocalStorage.KEY_PRESET_REVERB_ID) ?: "reverb_none"
        } else {
            "reverb_none"
        }
        downstream.emit(reverbId)
    }
}
