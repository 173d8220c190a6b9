/*
 * Exposes stored preferences as a flow of Booster values; each collect wraps the source flow in a
 * new BoosterCollector, handing on localStorage and the Gson type.
 */
package co.garrebex.speakerconnect.data.local_storage

import co.garrebex.speakerconnect.data.sound_effect.Booster
import androidx.datastore.preferences.core.Preferences
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BoosterFlow(
    private val flow: Flow<Preferences>,
    private val localStorage: LocalStorage,
    private val type: Type
) : Flow<Booster> {

    override suspend fun collect(collector: FlowCollector<Booster>) {
        flow.collect(BoosterCollector(collector, localStorage, type))
    }
}
