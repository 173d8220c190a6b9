/*
 * Presents a Preferences flow as a Flow<String> of reverb ids through
 * LocalStoragePresetReverbIdCollector.
 */
package co.garrebex.speakerconnect.data.local_storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocalStoragePresetReverbIdFlow(
    private val source: Flow<Preferences>,
    private val storage: LocalStorage,
) : Flow<String> {

    /**
     * Collection suspends for as long as source keeps emitting, and each emission is mapped in
     * turn.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(
            LocalStoragePresetReverbIdCollector(collector, storage)
        )
    }

}
