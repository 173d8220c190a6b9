/*
 * Maps each Preferences snapshot to a reverb id string, using the stored KEY_PRESET_REVERB_ID only
 * while storage reports 3D sound as enabled.
 */
package co.garrebex.speakerconnect.data.local_storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LocalStoragePresetReverbIdCollector(
    private val downstream: FlowCollector<String>,
    private val storage: LocalStorage,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val reverbId = if (storage.getIs3dSoundEnabled()) {
            // A missing key and the disabled case both yield "reverb_none", so downstream never
            // receives null.
            value[LocalStorage.KEY_PRESET_REVERB_ID] ?: "reverb_none"
        } else {
            "reverb_none"
        }
        downstream.emit(reverbId)
    }
}
