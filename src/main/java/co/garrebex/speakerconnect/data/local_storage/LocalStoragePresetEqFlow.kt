/*
 * Wraps a Preferences flow as a Flow<Preset> whose values come from LocalStoragePresetEqCollector,
 * which shares the given storage and Gson type.
 */
package co.garrebex.speakerconnect.data.local_storage

import co.garrebex.speakerconnect.data.sound_effect.Preset
import androidx.datastore.preferences.core.Preferences
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocalStoragePresetEqFlow(
    private val source: Flow<Preferences>,
    private val storage: LocalStorage,
    private val type: Type,
) : Flow<Preset> {

    /**
     * Every collection builds a fresh collector, so no state is kept between collectors.
     */
    override suspend fun collect(collector: FlowCollector<Preset>) {
        source.collect(
            LocalStoragePresetEqCollector(collector, storage, type)
        )
    }

}
