/*
 * Exposes the COUNT_CREATE_PLAYLIST value as a Flow<Int> by wrapping a Preferences flow.
 */
package co.garrebex.speakerconnect.data.local_storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocalStorageNewCountCreatePlayListFlow(
    private val source: Flow<Preferences>
) : Flow<Int> {
    /**
     * Each collect call subscribes to source anew and wraps the caller's collector in the mapping
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(
            LocalStorageNewCountCreatePlayListCollector(collector)
        )
    }

}
