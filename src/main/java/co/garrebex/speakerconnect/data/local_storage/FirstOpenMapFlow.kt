/*
 * Turns each Preferences snapshot from upstream into the stored first-open flag, true when unset,
 * by wrapping each downstream collector.
 */
package co.garrebex.speakerconnect.data.local_storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FirstOpenMapFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return upstream.collect(FirstOpenMapCollector(collector))
    }

}
