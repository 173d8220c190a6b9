package co.garrebex.speakerconnect.data.local_storage

import g4.a_2

/**
 * The count is passed through unchecked, so zero or negative values are not rejected.
 */
internal class UpdateCountAddToQueryEdit(
    private val count: Int,
) : suspend (a_2) -> Unit {

    override suspend fun invoke(preferences: a_2) {
        preferences.e(LocalStorage.COUNT_ADD_TO_QUERY, count)
    }

}
