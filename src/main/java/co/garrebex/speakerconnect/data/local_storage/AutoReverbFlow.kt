/*
 * Exposes stored preferences as a Boolean flow of the auto-reverb flag; each collect subscribes to
 * the source flow with a fresh AutoReverbCollector.
 */
package co.garrebex.speakerconnect.data.local_storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AutoReverbFlow(
    private val flow: Flow<Preferences>,
    private val localStorage: LocalStorage
): Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(AutoReverbCollector(collector, localStorage))
    }
}
