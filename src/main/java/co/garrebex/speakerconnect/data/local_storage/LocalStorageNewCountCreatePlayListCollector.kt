/*
 * Turns each Preferences snapshot into the Int stored under COUNT_CREATE_PLAYLIST and forwards it
 * to the downstream collector.
 */
package co.garrebex.speakerconnect.data.local_storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LocalStorageNewCountCreatePlayListCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent key emits 0 rather than skipping the snapshot.
        downstream.emit(value[LocalStorage.COUNT_CREATE_PLAYLIST] ?: 0)
    }
}
