package co.garrebex.speakerconnect.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * True whenever target.route differs from the current entry's route, including when that chain is null.
 */
fun NavController.checkNavExist(target: ScreenName): Boolean {
    return currentBackStackEntry?.destination?.route != target.route
}

fun NavController.checkListNavExist(
    target: ScreenName
): Boolean {
    val targetScreen = target.route
    // False only when currentDestination is null or none of three lookups matches: its own route,
    // a route-pattern match, or findNode(route) on the graph.
    val curBackStackEntry: NavDestination? = when (currentDestination) {
        null -> null
        else -> {
            when (currentDestination?.route) {
                targetScreen -> currentDestination
                else -> {
                    if (currentDestination!!.matchRoute(targetScreen) != null) {
                        currentDestination
                    } else {
                        // Look the route up in the graph holding the top back stack entry
                        val currentNode = currentBackStack.value.lastOrNull()?.destination ?: currentDestination!!
                        // A node that is not a NavGraph is replaced by its parent, which the !!
                        // requires to be non-null.
                        val currentGraph = if (currentNode is NavGraph) currentNode else currentNode.parent!!
                        currentGraph.findNode(targetScreen)
                    }
                }
            }
        }
    }

    return curBackStackEntry != null
}


fun createArguments(): List<NamedNavArgument> =
    listOf(navArgument(DataPassNavigation.dataArg) {
        // Nullable argument parsed with DataNavType
        nullable = true
        type = DataNavType<Any>()
    })


fun NavController.cusNavigate(
    target: ScreenName,
    canBack: Boolean = false,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null,
) {
    // The checked path is skipped while cusPopStack is popping (isPop) or when checkNavExist is
    // false.
    if (canBack) {
        if (checkNavExist(target) && currentBackStackEntry?.destination?.route != target.extensionRouter() && !isPop) {
            navigate(target.route, navOptions, navigatorExtras)
        }
    } else {
        navigate(target.route, navOptions, navigatorExtras)
    }

}

/**
 * File-level flag shared by every NavController; true only during the popBackStack call in
 * cusPopStack.
 */
private var isPop = false
fun NavController.cusPopStack(routePop: ScreenName) {
    // Matches either the plain route or the argument template from extensionRouter; any other
    // current route returns early.
    if (!(currentBackStackEntry?.destination?.route == routePop.route || currentBackStackEntry?.destination?.route == routePop.extensionRouter())) {
        return
    }
    if (checkListNavExist(
            ScreenName.HomeScreen
        ) && isPop.not()
    ) {
        isPop = true
        popBackStack(routePop.route, inclusive = true)
        isPop = false
    }
}

@JvmName("cusPopStackOf")
fun cusPopStack(navController: NavController, routePop: ScreenName) = navController.cusPopStack(routePop)


fun NavController.navigateWithArg(
    target: ScreenName,
    arg: Any,
    checkExist: Boolean = false,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    // Unlike cusNavigate, this checked path ignores isPop.
    if (checkExist) {
        if (checkNavExist(target) && currentBackStackEntry?.destination?.route != target.extensionRouter()) {
            navigate(
                target.extensionDataRouter(arg),
                navOptions,
                navigatorExtras
            )
        }
    } else {
        navigate(
            target.extensionDataRouter(arg),
            navOptions,
            navigatorExtras
        )
    }

}

inline fun <reified T : Any> NavController.getBackStackData(
    key: String = DataPassNavigation.dataPop
): T? {
    // Null when the key is absent, or when its value is null or blank.
    if (currentBackStackEntry?.savedStateHandle?.contains(key) == true) {
        val value = currentBackStackEntry?.savedStateHandle?.get<String>(key)
        if (value.isNullOrBlank().not()) {
            return Gson().fromJson<T>(
                value,
                object : TypeToken<T>() {}.type
            )
        }
    }
    return null
}

fun NavController.popBackStackData(data: Any, key: String = DataPassNavigation.dataPop) {
    // Skip the current entry and store the data on the previous non-graph entry
    val iterator = currentBackStack.value.reversed().iterator()
    // Guard keeps next() from throwing on an empty sequence.
    if (iterator.hasNext()) {
        iterator.next()
    }
    iterator.asSequence()
        .firstOrNull { it.destination !is NavGraph }
        ?.savedStateHandle
        ?.set(key, Gson().toJson(data))
    popBackStack()
}
