package co.garrebex.speakerconnect.data.local_storage

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class LimitDateCreateLibCollector<T> (
    private val collector: FlowCollector<Int>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // An unset limit emits 0; a value that is not a Preferences fails the cast.
        val event = (value as Preferences)[LocalStorage.LIMIT_CREATE_LIBRARY] ?: 0
        collector.emit(event)
    }
}
