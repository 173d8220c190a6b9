/*
 * Exposes the stored current-date string as a flow, re-reading the key from every Preferences
 * snapshot the source emits.
 */
package co.garrebex.speakerconnect.data.local_storage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class CurrentDateFlow(
    private val sourceFlow: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(
        collector: FlowCollector<String>,
    ) {
        // Wrapping the caller's collector passes each value straight through.
        sourceFlow.collect(
               CurrentDateCollector(collector),
        )
    }
}
