package co.garrebex.speakerconnect.data.local_storage

import co.garrebex.speakerconnect.data.sound_effect.StereoPan
import g4.d_2
import java.lang.reflect.Type
import kotlinx.coroutines.flow.FlowCollector

class LocalStorageStereoPanCollector(
    private val downstream: FlowCollector<StereoPan>,
    private val storage: LocalStorage,
    private val type: Type,
) : FlowCollector<d_2> {
    override suspend fun emit(value: d_2) {
        // Disabled 3D sound always emits StereoPan.init(), ignoring the stored pan.
        val pan: StereoPan = if (storage.getIs3dSoundEnabled()) {
            try {
                storage.gson.fromJson<StereoPan>(value.b(LocalStorage.KEY_STEREO_PAN), type)
            } catch (e: Exception) {
                StereoPan.init()
            }
        } else {
            StereoPan.init()
        }
        downstream.emit(pan)
    }

}
