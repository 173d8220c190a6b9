/*
 * Maps each preferences snapshot to the stored COUNT_ADD_TO_QUERY value for the wrapped collector.
 */
package co.garrebex.speakerconnect.data.local_storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CountAddToQueryCollector<T>(
    private val collector: FlowCollector<Int>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val it = value as Preferences

        // emit returns Unit, never null, so the 0 branch runs only for a missing key.
        it[LocalStorage.COUNT_ADD_TO_QUERY]?.let {
            collector.emit(it)
        } ?: collector.emit(0)
    }
}
