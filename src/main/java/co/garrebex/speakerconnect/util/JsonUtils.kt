/*
 * Converts between JSON text, Kotlin serializable objects and untyped maps. Typed parsing goes
 * through kotlinx.serialization with the configured jsonBuilder, while map parsing uses Gson.
 * parseJsonObjectToMap chains both: it encodes with the default Json instance and then parses that
 * text with Gson. A separate Gson with AnyTypeAdapter registered for Any is exposed through
 * getGson; both map functions create a plain Gson on each call instead.
 */
package co.garrebex.speakerconnect.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.lang.reflect.Type

object JsonUtils {
    /**
     * PublishedApi lets the public inline parseJsonToObject reference this internal value.
     */
    @PublishedApi
    internal val jsonBuilder = Json {
        // Extra keys in the input are skipped instead of failing decoding, while non-lenient mode
        // still requires strictly formed JSON.
        ignoreUnknownKeys = true
        isLenient = false
    }

    private val gson =
        GsonBuilder().registerTypeAdapter(Any::class.java, AnyTypeAdapter()).create()

    inline fun <reified N> parseJsonToObject(jsonString: String): N {
        return jsonBuilder.decodeFromString(jsonString)
    }

    inline fun <reified T> parseJsonObjectToMap(value: T): Map<String, Any?> {
        // Encoding uses the default Json, so jsonBuilder's settings do not apply here; Gson then
        // returns JSON numbers in the map as Double.
        return Gson().fromJson(Json.encodeToString(value), object : TypeToken<Map<String, Any?>>() {}.type)
    }

    fun parseJsonToMap(jsonString: String): Map<String, Any?> {
        return Gson().fromJson(jsonString, object : TypeToken<Map<String, Any?>>() {}.type)
    }

    fun getGson(): Gson {
        return gson
    }

    /**
     * Only primitives and arrays are handled; JSON objects and null reach the else branch and
     * throw IllegalArgumentException.
     */
    class AnyTypeAdapter : JsonSerializer<Any>, JsonDeserializer<Any> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Any? {
            return when {
                json != null && json.isJsonPrimitive -> deserializePrimitive(json.asJsonPrimitive)
                json != null && json.isJsonArray -> deserializeArray(json.asJsonArray, context)
                else -> throw IllegalArgumentException("Unsupported type")
            }
        }

        private fun deserializePrimitive(jsonPrimitive: JsonPrimitive): Any {
            return when {
                jsonPrimitive.isBoolean -> jsonPrimitive.asBoolean
                // The number is returned as Gson gives it, without choosing between integer and
                // floating types.
                jsonPrimitive.isNumber -> jsonPrimitive.asNumber
                else -> jsonPrimitive.asString
            }
        }

        private fun deserializeArray(jsonArray: JsonArray, context: JsonDeserializationContext?): Any {
            // Each element is deserialized recursively, so an object nested inside an array throws
            // as well.
            return jsonArray.map { deserialize(it, it::class.java, context) }
        }

        override fun serialize(src: Any?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            // Serialization is delegated to the context; without a context, JSON null is written.
            return context?.serialize(src) ?: JsonNull.INSTANCE
        }
    }
}
