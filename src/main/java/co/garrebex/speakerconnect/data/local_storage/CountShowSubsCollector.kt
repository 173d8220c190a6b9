package co.garrebex.speakerconnect.data.local_storage

import kotlinx.coroutines.flow.FlowCollector
import preferences.PreferenceStore

class CountShowSubsCollector<T> (
    private val collector: FlowCollector<Int>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A missing key emits 0; any value other than a PreferenceStore throws at this cast.
        val event = (value as PreferenceStore)[LocalStorage.COUNT_SHOW_SUBS] ?: 0
        collector.emit(event)
    }
}
