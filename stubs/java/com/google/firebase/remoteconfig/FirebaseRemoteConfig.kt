// Stand-in for Firebase Remote Config (not served on Maven Central, and no config server exists
// here): it keeps the defaults the app sets and serves them. The config server's values come from
// a file, a JSON object of key -> value, that [FirebaseRemoteConfig.file] (system property
// `remoteconfig.file`) names: a fetch activates them over the defaults; with no file, it finds nothing.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import org.json.JSONObject

class FirebaseRemoteConfig private constructor() {
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private val defaults = HashMap<String, String>()
    private val activated = HashMap<String, String>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Values are kept as text, as the real service keeps them. */
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        synchronized(this.defaults) {
            this.defaults.clear()
            defaults.forEach { (key, value) ->
                this.defaults[key] = if (value is ByteArray) String(value) else value.toString()
            }
        }
        return Tasks.forResult(null)
    }

    /**
     * The file's values replace those activated before; true when there are any. A string is kept
     * as it is, any other value (number, boolean, object, array) as its JSON text. A file that
     * cannot be read fails the fetch, as a server that cannot be reached does.
     */
    fun fetchAndActivate(): Task<Boolean> {
        val name = file ?: return Tasks.forResult(false)
        val values = try {
            JSONObject(File(name).readText())
        } catch (e: Exception) {
            return Tasks.forException(FirebaseRemoteConfigException("fetch from $name failed: $e"))
        }
        synchronized(defaults) {
            activated.clear()
            values.keys().forEach { key -> activated[key] = values.get(key).toString() }
            return Tasks.forResult(activated.isNotEmpty())
        }
    }

    fun getString(key: String): String = synchronized(defaults) { activated[key] ?: defaults[key] } ?: ""

    /** A missing or non-numeric value reads as 0, as in the real service. */
    fun getLong(key: String): Long = getString(key).trim().toLongOrNull() ?: 0L

    companion object {
        private val instance = FirebaseRemoteConfig()

        /** The file the config server's values are read from; null: none. */
        @JvmStatic
        var file: String? = System.getProperty("remoteconfig.file")

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}

class FirebaseRemoteConfigSettings private constructor(
    val minimumFetchIntervalInSeconds: Long,
    val fetchTimeoutInSeconds: Long
) {
    class Builder {
        private var minimumFetchInterval = 12 * 60 * 60L
        private var fetchTimeout = 60L

        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { minimumFetchInterval = seconds }

        fun setFetchTimeoutInSeconds(seconds: Long) = apply { fetchTimeout = seconds }

        fun build() = FirebaseRemoteConfigSettings(minimumFetchInterval, fetchTimeout)
    }
}

open class FirebaseRemoteConfigException(message: String) : Exception(message)
