/*
 * Reads the Wi-Fi connection's IPv4 address from WifiManager and formats it as dotted-decimal
 * text.
 */
package co.garrebex.speakerconnect.util

import android.content.Context
import android.net.wifi.WifiManager
import android.text.format.Formatter

object Network {
    fun getIpAddress(context: Context): String {
        val wm: WifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return Formatter.formatIpAddress(wm.connectionInfo.ipAddress)
    }
}
