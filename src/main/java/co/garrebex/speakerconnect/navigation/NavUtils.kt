package co.garrebex.speakerconnect.navigation

import a5.r_2
import com.google.gson.Gson
import fj.a_2
import j1.b_2
import so.y_2
import ur.l_2
import z4.d_2
import z4.h0_2
import z4.k_2
import z4.l0_2
import z4.q0_2
import z4.u0_2

/**
 * True whenever target.route differs from f()?.c?.j, including when that chain is null.
 */
fun k_2.checkNavExist(target: ScreenName): Boolean {
    return f()?.c?.j != target.route
}

fun k_2.checkListNavExist(
    target: ScreenName
): Boolean {
    val targetScreen = target.route
    // False only when c_4 is null or none of three lookups matches: its own route, g(route), or
    // l(route) on the graph.
    val curBackStackEntry: h0_2? = when (c_4) {
        null -> null
        else -> {
            when (c_4?.j) {
                targetScreen -> c_4
                else -> {
                    if (c_4!!.g(targetScreen) != null) {
                        c_4
                    } else {
                        // Look the route up in the graph holding the top back stack entry
                        val currentNode = g.i()?.c ?: c_4!!
                        // A node that is not l0_2 is replaced by its c, which the !! requires to
                        // be non-null.
                        val currentGraph = if (currentNode is l0_2) currentNode else currentNode.c!!
                        currentGraph.l(targetScreen)
                    }
                }
            }
        }
    }

    return curBackStackEntry != null
}


inline fun <reified T> createArguments(): List<d_2> =
    r_2.h(b_2.p {
        // Nullable argument parsed with DataNavType
        a.b = true
        a.a = DataNavType<T>()
    })


fun k_2.cusNavigate(
    target: ScreenName,
    checkExist: Boolean = false,
    navOptions: q0_2? = null,
    navigatorExtras: u0_2.a_2? = null,
) {
    // The checked path is skipped while cusPopStack is inside m (isPop) or when checkNavExist is
    // false.
    if (checkExist) {
        if (checkNavExist(target) && !isPop) {
            j(target.route, navOptions, navigatorExtras)
        }
    } else {
        j(target.route, navOptions, navigatorExtras)
    }

}

/**
 * File-level flag shared by every k_2; true only during the k_2.m call in cusPopStack.
 */
private var isPop = false
fun k_2.cusPopStack(routePop: ScreenName) {
    // Matches either the plain route or the argument template from extensionRouter; any other
    // current route returns early.
    if (!(f()?.c?.j == routePop.route || f()?.c?.j == routePop.extensionRouter())) {
        return
    }
    if (checkListNavExist(
            ScreenName.HomeScreen
        ) && isPop.not()
    ) {
        isPop = true
        k_2.m(this, routePop.route)
        isPop = false
    }
}


fun k_2.navigateWithArg(
    target: ScreenName,
    arg: Any,
    checkExist: Boolean = false,
    navOptions: q0_2? = null,
    navigatorExtras: u0_2.a_2? = null
) {
    // Unlike cusNavigate, this checked path ignores isPop.
    if (checkExist) {
        if (checkNavExist(target)) {
            j(
                target.extensionDataRouter(arg),
                navOptions,
                navigatorExtras
            )
        }
    } else {
        j(
            target.extensionDataRouter(arg),
            navOptions,
            navigatorExtras
        )
    }

}

inline fun <reified T : Any> k_2.getBackStackData(
    key: String = DataPassNavigation.dataPop
): T? {
    // Null when the key is absent, or when its value is null or blank.
    if (f()?.b()?.a?.containsKey(key) == true) {
        val value = f()?.b()?.b<String>(key)
        if (value.isNullOrBlank().not()) {
            return Gson().fromJson<T>(
                value,
                object : a_2<T>() {}.type
            )
        }
    }
    return null
}

fun k_2.popBackStackData(data: Any, key: String = DataPassNavigation.dataPop) {
    // Skip the current entry and store the data on the previous non-graph entry
    val iterator = y_2.d0(g).iterator()
    // Guard keeps next() from throwing on an empty sequence.
    if (iterator.hasNext()) {
        iterator.next()
    }
    l_2.s(iterator)
        .firstOrNull { it.c !is l0_2 }
        ?.b()
        ?.c(Gson().toJson(data), key)
    l()
}
