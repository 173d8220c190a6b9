/*
 * Exposes the COUNT_SESSION value as an Int flow; each collect wraps the source flow in a fresh
 * CountSessionCollector.
 */
package co.garrebex.speakerconnect.data.local_storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CountSessionFlow(private val flow: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(CountSessionCollector(collector))
    }
}
