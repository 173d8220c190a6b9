/*
 * Provides one shared holder, reached through getInstance, that saves a single string token
 * through MLDataStore. setup must be called with a Context first, because samsungToken and
 * setSamsungToken dereference the store with !! and throw NullPointerException while it is still
 * null.
 */
package co.garrebex.fluttv.storage

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow

class MLConnectSDKStorage {
    private var store: MLDataStore? = null

    /**
     * Yields an empty string when the key was never set or the read failed with an IOException, so
     * callers never see null.
     */
    val samsungToken: Flow<String>
        get() = store!!.getValue { preferences: Preferences -> preferences[KEY_SAMSUNG_CONNECT_TOKEN] ?: "" }

    fun setup(context: Context) {
        store = MLDataStore(context)
    }

    suspend fun setSamsungToken(token: String) {
        store!!.setValue { preferences: MutablePreferences -> preferences[KEY_SAMSUNG_CONNECT_TOKEN] = token }
    }

    companion object {
        private val instance = MLConnectSDKStorage()

        fun getInstance(): MLConnectSDKStorage {
            return instance
        }

        private val KEY_SAMSUNG_CONNECT_TOKEN = stringPreferencesKey("SamsungConnectToken")
    }
}
