/*
 * Forwards the CURRENT_DATE string from every Preferences emission, sending an empty string when
 * the key is missing; any other value fails the cast.
 */
package co.garrebex.speakerconnect.data.local_storage

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class CurrentDateCollector<T> (
    private val collector: FlowCollector<String>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val event = (value as Preferences)[LocalStorage.CURRENT_DATE] ?: ""
        collector.emit(event)
    }
}
