package co.garrebex.speakerconnect.navigation

import android.os.Bundle
import androidx.navigation.NavType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Values travel as Gson JSON strings, so T must be something Gson can serialize and read back.
 */
class DataNavType<T> : NavType<T>(true) {
    private val gson = Gson()

    private fun from(value: String, type: Type): T {
        return gson.fromJson<T>(value, type)
    }

    // Extract the value from a Bundle given a key
    override fun get(bundle: Bundle, key: String): T? {
        val objectType = object : TypeToken<T>() {}.type
        // A missing key gives a null string, and Gson returns null for null input.
        return Gson().fromJson<T>(bundle.getString(key), objectType)
    }

    // Parse a string value into a custom object
    override fun parseValue(value: String): T {
        val objectType = object : TypeToken<T>() {}.type
        return from(value, objectType)
    }

    // Put a custom object into the Bundle as a string value
    override fun put(bundle: Bundle, key: String, value: T) {
        // Must stay symmetric with get: same key, JSON string form.
        bundle.putString(key, Gson().toJson(value))
    }
}
