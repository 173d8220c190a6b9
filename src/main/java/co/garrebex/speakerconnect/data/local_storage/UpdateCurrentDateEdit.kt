package co.garrebex.speakerconnect.data.local_storage

import g4.a_2

/**
 * The date is passed through unchanged, with no format or emptiness check here.
 */
internal class UpdateCurrentDateEdit(
    private val date: String,
) : suspend (a_2) -> Unit {

    override suspend fun invoke(preferences: a_2) {
        preferences.e(LocalStorage.CURRENT_DATE, date)
    }

}
