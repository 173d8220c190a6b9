/*
 * Writes the given count to COUNT_SHOW_OFFER_SUBS in the MutablePreferences it receives; it stores
 * the number as given rather than adding to it.
 */
package co.garrebex.speakerconnect.data.local_storage

import androidx.datastore.preferences.core.MutablePreferences

internal class UpdateCountOfferSubsEdit(
    private val count: Int,
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[LocalStorage.COUNT_SHOW_OFFER_SUBS] = count
    }

}
