/*
 * Turns each Preferences snapshot from the source into the stored show-subs count, so collectors
 * see 0 until that key is written.
 */
package co.garrebex.speakerconnect.data.local_storage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class CountShowSubsFlow(
    private val sourceFlow: Flow<Preferences>,
) : Flow<Int> {
    override suspend fun collect(
        collector: FlowCollector<Int>,
    ) {
        // Each collect call starts a new collection of the source.
        sourceFlow.collect(
            CountShowSubsCollector(collector),
        )
    }
}
