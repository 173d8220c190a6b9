/*
 * Wraps a Preferences flow as a Flow<StereoPan>, passing the storage and Gson Type to
 * LocalStorageStereoPanCollector on each collect.
 */
package co.garrebex.speakerconnect.data.local_storage

import co.garrebex.speakerconnect.data.sound_effect.StereoPan
import androidx.datastore.preferences.core.Preferences
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocalStorageStereoPanFlow(
    private val source: Flow<Preferences>,
    private val storage: LocalStorage,
    private val type: Type,
) : Flow<StereoPan> {

    /**
     * Nothing is cached, so each collector decodes every snapshot on its own.
     */
    override suspend fun collect(collector: FlowCollector<StereoPan>) {
        source.collect(LocalStorageStereoPanCollector(collector, storage, type))
    }

}
