package co.garrebex.speakerconnect.data.local_storage

import g4.d_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream value to exactly one Boolean; every collect starts a fresh upstream
 * collection.
 */
class PremiumMapFlow(
    private val upstream: Flow<d_2>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return upstream.collect(PremiumMapCollector(collector))
    }

}
