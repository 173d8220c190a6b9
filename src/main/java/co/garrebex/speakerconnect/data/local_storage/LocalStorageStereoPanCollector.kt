/*
 * Decodes the stereo pan setting for each Preferences snapshot from the JSON under KEY_STEREO_PAN
 * with storage.gson, then forwards it downstream.
 */
package co.garrebex.speakerconnect.data.local_storage

import co.garrebex.speakerconnect.data.sound_effect.StereoPan
import androidx.datastore.preferences.core.Preferences
import java.lang.reflect.Type
import kotlinx.coroutines.flow.FlowCollector

class LocalStorageStereoPanCollector(
    private val downstream: FlowCollector<StereoPan>,
    private val storage: LocalStorage,
    private val type: Type,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When 3D sound is off, or when decoding throws, StereoPan.init() is emitted instead.
        val pan: StereoPan = if (storage.getIs3dSoundEnabled()) {
            try {
                // Gson builds the object from the supplied Type, and the result is returned as a
                // StereoPan.
                storage.gson.fromJson<StereoPan>(value[LocalStorage.KEY_STEREO_PAN], type)
            } catch (e: Exception) {
                StereoPan.init()
            }
        } else {
            StereoPan.init()
        }
        downstream.emit(pan)
    }

}
