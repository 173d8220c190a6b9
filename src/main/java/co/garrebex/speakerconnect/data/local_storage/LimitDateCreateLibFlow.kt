/*
 * Exposes the create-library limit as an Int flow, mapping every Preferences snapshot to its
 * stored value or 0 when unset.
 */
package co.garrebex.speakerconnect.data.local_storage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class LimitDateCreateLibFlow(
    private val sourceFlow: Flow<Preferences>,
) : Flow<Int> {
    override suspend fun collect(
        collector: FlowCollector<Int>,
    ) {
        // Each collect call triggers a fresh collection of the source flow.
        sourceFlow.collect(
               LimitDateCreateLibCollector(collector),
        )
    }
}
