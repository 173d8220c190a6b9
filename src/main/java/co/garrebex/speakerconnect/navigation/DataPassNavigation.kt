package co.garrebex.speakerconnect.navigation

import com.google.gson.Gson
import fj.a_2
import z4.h_2

object DataPassNavigation {
    /**
     * Query argument name used by extensionRouter, extensionDataRouter and fromNav; all three must
     * agree.
     */
    const val dataArg = "parametersArg"
    const val dataPop = "parametersPop"

    /**
     * Reified T lets the anonymous subclass capture the full generic type, such as List<Song>.
     */
    inline fun <reified T> fromNav(navBackStackEntry: h_2): T {
        val value = navBackStackEntry.a()?.getString(dataArg)
        return Gson().fromJson<T>(value, object : a_2<T>() {}.type)
    }
}
