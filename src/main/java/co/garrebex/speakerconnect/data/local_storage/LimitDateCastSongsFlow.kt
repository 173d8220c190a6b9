/*
 * Exposes the stored LIMIT_CAST_SONGS count as an Int flow, emitting one value per Preferences
 * snapshot from the source.
 */
package co.garrebex.speakerconnect.data.local_storage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class LimitDateCastSongsFlow(
    private val sourceFlow: Flow<Preferences>,
) : Flow<Int> {
    override suspend fun collect(
        collector: FlowCollector<Int>,
    ) {
        // The source is collected again for each downstream collector.
        sourceFlow.collect(
               LimitDateCastSongsCollector(collector),
        )
    }
}
