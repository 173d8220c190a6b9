package app.analytics.tracking

import android.os.Bundle

/**
 * An event name with its parameters. The parameters are copied into a mutable map so handlers can
 * add to them (the user id).
 */
class TrackingEvent(val eventName: String, params: Map<String, Any?>?) {

    val params: MutableMap<String, Any?>? = params?.toMutableMap()

    fun toBundle(): Bundle = params.toBundle()
}

/**
 * Numbers and booleans keep their type; anything else is sent as its string form, and null values are
 * left out.
 */
internal fun Map<String, Any?>?.toBundle(): Bundle = Bundle().also { bundle ->
    this?.forEach { (key, value) ->
        when (value) {
            null -> Unit
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Double -> bundle.putDouble(key, value)
            is Float -> bundle.putFloat(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            else -> bundle.putString(key, value.toString())
        }
    }
}
