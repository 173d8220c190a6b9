package co.garrebex.speakerconnect.data.local_storage

import g4.a_2

/**
 * Takes no argument and always passes false, the opposite of FirstOpenMapCollector's default.
 */
internal class UpdateFirstOpenEdit : suspend (a_2) -> Unit {

    override suspend fun invoke(preferences: a_2) {
        preferences.e(LocalStorage.KEY_FIRST_OPEN, false)
    }

}
