package co.garrebex.speakerconnect.data.local_storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the stored count once per preferences snapshot; each collection wraps anew, and nothing
 * is cached or shared between callers.
 */
class CountShowNewAdsFlow(
    private val flow: Flow<Preferences>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(CountShowNewAdsCollector(collector))
    }
}
