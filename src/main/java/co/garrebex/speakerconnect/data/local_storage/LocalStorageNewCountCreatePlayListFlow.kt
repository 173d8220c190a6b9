package co.garrebex.speakerconnect.data.local_storage

import g4.d_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocalStorageNewCountCreatePlayListFlow(
    private val source: Flow<d_2>
) : Flow<Int> {
    /**
     * Emits the playlist creation count for every upstream snapshot, zero when absent.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(
            LocalStorageNewCountCreatePlayListCollector(collector)
        )
    }

}
