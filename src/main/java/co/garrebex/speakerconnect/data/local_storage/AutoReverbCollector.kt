/*
 * Maps each preferences snapshot to one Boolean for the wrapped collector.
 */
package co.garrebex.speakerconnect.data.local_storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AutoReverbCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val localStorage: LocalStorage
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val it = value as Preferences
        var isAutoReverb: Boolean = false
        // The 3D sound setting is read from localStorage on every emit, not from this snapshot; if
        // it is off or the key is absent, false goes out.
        if (localStorage.getIs3dSoundEnabled()) {
            it[LocalStorage.IS_AUTO_REVERB]?.let {
                isAutoReverb = it
            }
        }

        collector.emit(isAutoReverb)
    }
}
