package co.garrebex.speakerconnect.data.local_storage

import g4.d_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits reverb intensity per upstream snapshot; the collector picks defaults from storage state.
 */
class LocalStorageReverbIntensityFlow(
    private val source: Flow<d_2>,
    private val storage: LocalStorage,
) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(LocalStorageReverbIntensityCollector(collector, storage))
    }
}
