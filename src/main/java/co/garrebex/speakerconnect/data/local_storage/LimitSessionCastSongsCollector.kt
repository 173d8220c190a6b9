package co.garrebex.speakerconnect.data.local_storage

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class LimitSessionCastSongsCollector<T> (
    private val collector: FlowCollector<Int>,
) : FlowCollector<T> {
    /**
     * T is cast at runtime, so only Preferences emissions get past this line.
     */
    override suspend fun emit(value: T) {
        val event = (value as Preferences)[LocalStorage.LIMIT_SESSION_CAST_SONGS] ?: 0
        collector.emit(event)
    }
}
