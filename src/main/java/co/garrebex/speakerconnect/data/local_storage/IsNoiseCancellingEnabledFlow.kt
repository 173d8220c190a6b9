/*
 * Presents the noise-cancelling setting as a Boolean flow derived from the source Preferences,
 * emitting once per source snapshot.
 */
package co.garrebex.speakerconnect.data.local_storage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class IsNoiseCancellingEnabledFlow(
    private val sourceFlow: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(
        collector: FlowCollector<Boolean>,
    ) {
        // Every collect call starts a separate collection of the source, with no caching between
        // collectors.
        sourceFlow.collect(
               IsNoiseCancellingEnabledCollector(collector),
        )
    }
}
