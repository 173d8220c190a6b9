package co.garrebex.speakerconnect.data.local_storage

import g4.d_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the stored reverb id per upstream snapshot, gated by the 3D sound setting.
 */
class LocalStoragePresetReverbIdFlow(
    private val source: Flow<d_2>,
    private val storage: LocalStorage,
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(
            LocalStoragePresetReverbIdCollector(collector, storage)
        )
    }

}
