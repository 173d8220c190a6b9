/*
 * Marks first open as done by writing false to KEY_FIRST_OPEN, so FirstOpenMapFlow stops emitting
 * its default of true.
 */
package co.garrebex.speakerconnect.data.local_storage

import androidx.datastore.preferences.core.MutablePreferences

internal class UpdateFirstOpenEdit : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[LocalStorage.KEY_FIRST_OPEN] = false
    }

}
