/*
 * Context and Activity extensions for finding the hosting Activity, detecting a VPN network,
 * reading asset text and showing short toasts. Each function stands alone and keeps no state.
 */
package co.garrebex.speakerconnect.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.ConnectivityManager
import android.widget.Toast

fun Context.findActivity(): Activity {
    var context = this
    // Unwraps baseContext one wrapper at a time and returns the first Activity found. It throws
    // once it reaches a context that is not a wrapper.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    throw IllegalStateException("no activity")
}

fun Activity.isProxyConnected(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networks = connectivityManager.allNetworks
    for (network in networks) {
        val networkInfo = connectivityManager.getNetworkInfo(network)
        // Returns true on the first network reporting the VPN type, and skips networks with null
        // info.
        if (networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_VPN) {
            return true
        }
    }
    return false
}

fun Context.readTextFromAsset(fileName: String): String {
    // use closes the reader even if reading fails; a missing asset throws from open.
    return this.assets.open(fileName).bufferedReader().use { it.readText() }
}

fun Context.showToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

fun Context.showToast(resId: Int) {
    Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show()
}
