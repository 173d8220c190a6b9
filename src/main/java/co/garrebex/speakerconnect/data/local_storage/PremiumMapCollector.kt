package co.garrebex.speakerconnect.data.local_storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PremiumMapCollector<T>(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<T> {

    /**
     * Throws ClassCastException when value is not a Preferences, whatever T is declared as.
     */
    override suspend fun emit(value: T) {
        // Defaults to false while the key has not been stored yet.
        val localStorage = (value as Preferences)[LocalStorage.KEY_IS_PREMIUM] ?: false
        return downstream.emit(localStorage)
    }
}
