package co.garrebex.speakerconnect.data.local_storage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import preferences.PreferenceStore

/**
 * Each collect runs its own collection of sourceFlow; nothing is cached or shared between callers.
 */
class CountShowNewAdsFlow(
    private val sourceFlow: Flow<PreferenceStore>,
) : Flow<Int> {
    override suspend fun collect(
        collector: FlowCollector<Int>,
    ) {
        sourceFlow.collect(
            CountShowNewAdsCollector(collector),
        )
    }
}
