package co.garrebex.mlsearchkit.utils

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Turns maps, lists, strings, numbers and booleans into JSON; a JsonElement stays as it is and
 * null becomes JsonNull.
 */
fun Any?.toJsonElement(): JsonElement = when (this) {
    null -> JsonNull
    is JsonElement -> this
    is String -> JsonPrimitive(this)
    is Number -> JsonPrimitive(this)
    is Boolean -> JsonPrimitive(this)
    is Map<*, *> -> JsonObject(entries.associate { (key, value) -> key.toString() to value.toJsonElement() })
    is Iterable<*> -> JsonArray(map { it.toJsonElement() })
    is Array<*> -> JsonArray(map { it.toJsonElement() })
    else -> JsonPrimitive(toString())
}

/**
 * Follows the keys of [path] from this element. An array on the way is searched for the first
 * item through which the rest of the path leads.
 */
fun JsonElement.getSpecificJsonByPath(path: List<String>): JsonElement? {
    if (path.isEmpty()) return this
    return when (this) {
        is JsonObject -> this[path.first()]?.getSpecificJsonByPath(path.drop(1))
        is JsonArray -> firstNotNullOfOrNull { it.getSpecificJsonByPath(path) }
        else -> null
    }
}
