package co.garrebex.speakerconnect.data.local_storage

import g4.d_2
import kotlinx.coroutines.flow.FlowCollector

class LocalStorageReverbIntensityCollector(
    private val downstream: FlowCollector<Float>,
    private val storage: LocalStorage,
) : FlowCollector<d_2> {
    override suspend fun emit(value: d_2) {
        // Disabled 3D sound forces 0, while enabled with no stored value emits 1.
        val intensity = if (storage.getIs3dSoundEnabled()) {
            value.b(LocalStorage.KEY_REVERB_INTENSITY) ?: 1F
        } else {
            0F
        }
        downstream.emit(intensity)
    }
}
