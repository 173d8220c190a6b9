package co.garrebex.speakerconnect.data.local_storage

import g4.a_2

/**
 * The value is fixed at construction, so every invocation passes the same Boolean.
 */
internal class UpdateAutoReverbEdit(
    private val value: Boolean,
) : suspend (a_2) -> Unit {

    override suspend fun invoke(preferences: a_2) {
        preferences.e(LocalStorage.IS_AUTO_REVERB, value)
    }

}
