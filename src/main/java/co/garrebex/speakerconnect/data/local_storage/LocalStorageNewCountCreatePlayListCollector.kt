package co.garrebex.speakerconnect.data.local_storage

import g4.d_2
import kotlinx.coroutines.flow.FlowCollector

class LocalStorageNewCountCreatePlayListCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<d_2> {

    override suspend fun emit(value: d_2) {
        // A null lookup emits 0, so downstream never receives null.
        downstream.emit(value.b(LocalStorage.COUNT_CREATE_PLAYLIST) ?: 0)
    }
}
