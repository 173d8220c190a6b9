/*
 * Exposes the per-session cast-songs limit as an Int flow, emitting 0 whenever a Preferences
 * snapshot lacks the key.
 */
package co.garrebex.speakerconnect.data.local_storage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class LimitSessionCastSongsFlow(
    private val sourceFlow: Flow<Preferences>,
) : Flow<Int> {
    override suspend fun collect(
        collector: FlowCollector<Int>,
    ) {
        // Each collect call starts its own collection of the source flow.
        sourceFlow.collect(
               LimitSessionCastSongsCollector(collector),
        )
    }
}
