/*
 * Maps each preferences snapshot to the COUNT_SESSION value for the wrapped collector, or 0 when
 * nothing is stored under that key.
 */
package co.garrebex.speakerconnect.data.local_storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CountSessionCollector<T>(private val collector: FlowCollector<Int>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val it = value as Preferences
        it[LocalStorage.COUNT_SESSION]?.let {
            collector.emit(it)
        } ?: collector.emit(0)
    }
}
