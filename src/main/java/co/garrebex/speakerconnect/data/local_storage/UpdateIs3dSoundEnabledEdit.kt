/*
 * Writes the given flag to IS_3D_SOUND_ENABLED in the MutablePreferences it receives, replacing
 * any value already stored there.
 */
package co.garrebex.speakerconnect.data.local_storage

import androidx.datastore.preferences.core.MutablePreferences

internal class UpdateIs3dSoundEnabledEdit(
    private val value: Boolean,
) : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[LocalStorage.IS_3D_SOUND_ENABLED] = value
    }

}
