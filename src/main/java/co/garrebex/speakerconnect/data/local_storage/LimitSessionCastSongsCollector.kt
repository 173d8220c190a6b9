package co.garrebex.speakerconnect.data.local_storage

import kotlinx.coroutines.flow.FlowCollector
import preferences.PreferenceStore

class LimitSessionCastSongsCollector<T> (
    private val collector: FlowCollector<Int>,
) : FlowCollector<T> {
    /**
     * T is cast at runtime, so only PreferenceStore emissions get past this line.
     */
    override suspend fun emit(value: T) {
        val event = (value as PreferenceStore)[LocalStorage.LIMIT_SESSION_CAST_SONGS] ?: 0
        collector.emit(event)
    }
}
