/*
 * Forwards the stored reverb intensity for each Preferences snapshot, gated by the 3D sound
 * setting read from storage.
 */
package co.garrebex.speakerconnect.data.local_storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LocalStorageReverbIntensityCollector(
    private val downstream: FlowCollector<Float>,
    private val storage: LocalStorage,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val intensity = if (storage.getIs3dSoundEnabled()) {
            // A missing key defaults to 1, while disabled 3D sound forces 0 regardless of the
            // stored value.
            value[LocalStorage.KEY_REVERB_INTENSITY] ?: 1F
        } else {
            0F
        }
        downstream.emit(intensity)
    }
}
