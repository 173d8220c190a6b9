package co.garrebex.mlsearchkit.mlsearch

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * The fields of a JSON object as a mutable map; anything else gives null.
 */
fun parseJsonElementToHashMap(element: JsonElement?): HashMap<String, JsonElement>? =
    (element as? JsonObject)?.let { HashMap(it) }
