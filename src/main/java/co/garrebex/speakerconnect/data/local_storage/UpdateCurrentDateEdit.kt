/*
 * Stores the given date string unchanged under CURRENT_DATE in the MutablePreferences it receives;
 * it does no parsing or format check.
 */
package co.garrebex.speakerconnect.data.local_storage

import androidx.datastore.preferences.core.MutablePreferences

internal class UpdateCurrentDateEdit(
    private val date: String,
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[LocalStorage.CURRENT_DATE] = date
    }

}
