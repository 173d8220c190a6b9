/*
 * Forwards the LIMIT_CAST_SONGS value from every Preferences emission, emitting 0 when the key is
 * unset; any other value type throws at the cast.
 */
package co.garrebex.speakerconnect.data.local_storage

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class LimitDateCastSongsCollector<T> (
    private val collector: FlowCollector<Int>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val event = (value as Preferences)[LocalStorage.LIMIT_CAST_SONGS] ?: 0
        collector.emit(event)
    }
}
