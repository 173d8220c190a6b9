package co.garrebex.speakerconnect.data.local_storage

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class CountShowSubsCollector<T> (
    private val collector: FlowCollector<Int>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A missing key emits 0; any value other than a Preferences throws at this cast.
        val event = (value as Preferences)[LocalStorage.COUNT_SHOW_SUBS] ?: 0
        collector.emit(event)
    }
}
