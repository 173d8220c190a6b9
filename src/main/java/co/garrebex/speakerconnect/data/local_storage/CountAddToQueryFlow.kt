/*
 * Exposes the COUNT_ADD_TO_QUERY value as an Int flow; each collect wraps the source flow in a
 * fresh CountAddToQueryCollector.
 */
package co.garrebex.speakerconnect.data.local_storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CountAddToQueryFlow(
    private val flow: Flow<Preferences>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(CountAddToQueryCollector(collector))
    }
}
