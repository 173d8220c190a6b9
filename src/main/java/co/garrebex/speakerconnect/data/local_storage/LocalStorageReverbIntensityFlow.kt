/*
 * Adapts a Preferences flow into a Flow<Float> of reverb intensities.
 */
package co.garrebex.speakerconnect.data.local_storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocalStorageReverbIntensityFlow(
    private val source: Flow<Preferences>,
    private val storage: LocalStorage,
) : Flow<Float> {

    /**
     * Each collector gets its own wrapping collector over a fresh subscription to source.
     */
    override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(LocalStorageReverbIntensityCollector(collector, storage))
    }
}
