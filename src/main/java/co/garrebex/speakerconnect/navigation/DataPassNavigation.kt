/*
 * Holds the argument keys used to pass objects between screens, and decodes the JSON string stored
 * under dataArg into a typed object.
 */
package co.garrebex.speakerconnect.navigation

import com.google.gson.Gson
import androidx.navigation.NavBackStackEntry
import com.google.gson.reflect.TypeToken

object DataPassNavigation {
    const val dataArg = "parametersArg"
    const val dataPop = "parametersPop"

    /**
     * reified T lets the TypeToken capture the caller's full generic type, such as List<Song>.
     */
    inline fun <reified T> fromNav(navBackStackEntry: NavBackStackEntry): T {
        val value = navBackStackEntry.arguments?.getString(dataArg)
        return Gson().fromJson<T>(value, object : TypeToken<T>() {}.type)
    }
}
