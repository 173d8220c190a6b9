/*
 * Builds two kinds of route: a concrete route carrying an object as URL-encoded JSON under
 * dataArg, and the matching placeholder pattern.
 */
@file:JvmName("ScreenNameKt")

package co.garrebex.speakerconnect.navigation

import android.net.Uri
import com.google.gson.Gson
import timber.log.Timber

fun ScreenName.extensionDataRouter(dataPass: Any): String {
    val data = Gson().toJson(dataPass)
    // Encoding keeps JSON characters such as & and ? from breaking the query string.
    val encode = Uri.encode(data)
    return "$route?${DataPassNavigation.dataArg}=$encode".also {
        Timber.tag("DataPassNavigation")
        Timber.d("Route :$it")
    }
}

fun ScreenName.extensionRouter(): String {
    return "$route?${DataPassNavigation.dataArg}={${DataPassNavigation.dataArg}}"
}
