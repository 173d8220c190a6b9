/*
 * Forwards the noise-cancelling flag from each Preferences emission, using false when the key has
 * never been stored; non-Preferences values throw at the cast.
 */
package co.garrebex.speakerconnect.data.local_storage

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class IsNoiseCancellingEnabledCollector<T> (
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val event = (value as Preferences)[LocalStorage.IS_NOISE_CANCELLING_ENABLED] ?: false
        collector.emit(event)
    }
}
