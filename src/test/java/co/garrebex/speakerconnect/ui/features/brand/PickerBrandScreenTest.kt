/*
 * Drives the brand picker inside a small NavHost set up in a plain ComponentActivity, with empty
 * destinations for home, the subscription screen and Discover, so the tests can read where
 * Continue goes and what it passes. openThePicker composes the graph at home, pushes the picker
 * with its arguments and waits for the brands; continueFromThePicker can type a search first, then
 * presses Continue, waits for the route to change and checks the back stack. Each
 * AppPremiumViewModel made in a test reads the one StorekitManager field, so setting premium on it
 * between two runs changes where Continue leads.
 */
package co.garrebex.speakerconnect.ui.features.brand

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import co.garrebex.mlstorekit.playstore.MLStoreKitImpl
import co.garrebex.speakerconnect.data.global.StorekitManager
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.navigation.DataPassNavigation
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.navigation.createArguments
import co.garrebex.speakerconnect.navigation.extensionRouter
import co.garrebex.speakerconnect.navigation.navigateWithArg
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import co.garrebex.speakerconnect.ui.features.subscription.SubscriptionArg
import co.garrebex.speakerconnect.ui.global.premium.AppPremiumViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The brand picker between the app's routes, opened from home as the other screens open it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PickerBrandScreenTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * One per test instance and shared by every picker that test opens, so setPremium below
     * carries into the next continueFromThePicker.
     */
    private val storekit = StorekitManager(context, LocalStorage(context), MLStoreKitImpl(context))

    private fun openThePicker(): NavHostController {
        ComposeNodes.watch()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        lateinit var nav: NavHostController
        activity.setContent {
            nav = rememberNavController()
            // Home is the start destination, so the picker lands above it and the back-stack check
            // can find home under the next screen.
            NavHost(nav, ScreenName.HomeScreen.route) {
                composable(ScreenName.HomeScreen.route) {}
                composable(ScreenName.PickerBrandScreen.extensionRouter(), createArguments()) {
                    // remember keeps these hand-made view models across recompositions of the
                    // picker's entry.
                    val picker = remember { PickerBrandViewModel() }
                    val premium = remember { AppPremiumViewModel(storekit) }
                    PickerBrandScreen(nav, picker, premium, DataPassNavigation.fromNav<PickerBrandArgs>(it))
                }
                // Empty destinations: the tests read only their route and the arguments that
                // reached them.
                composable(ScreenName.SubscriptionScreen.extensionRouter(), createArguments()) {}
                composable(ScreenName.DiscoverScreen.extensionRouter(), createArguments()) {}
            }
        }
        // Runs the first composition, which is what assigns nav; using it before that would throw
        // on the lateinit.
        ComposeNodes.idle()
        nav.navigateWithArg(ScreenName.PickerBrandScreen, PickerBrandArgs(isClose = false, shouldShowSub = true))
        // Waiting for two names shows the wheel is filled, not just its first item.
        ComposeNodes.await("the brands on the wheel") { ComposeNodes.shows("Bose") && ComposeNodes.shows("JBL") }
        return nav
    }

    private fun continueFromThePicker(search: String? = null): NavBackStackEntry {
        val nav = openThePicker()
        if (search != null) {
            ComposeNodes.type(search)
            // Waiting for Bose to go makes sure the filter applied before Continue, so Continue
            // picks the brand searched for.
            ComposeNodes.await("only the brand searched for") { !ComposeNodes.shows("Bose") }
        }
        ComposeNodes.click("Continue")
        // Then the back stack must hold only home between the graph's own entry and the new
        // screen, e.g. [graph, home, subscription] drops to [home]; a picker still there would
        // show up in that list.
        ComposeNodes.await("the next screen") { nav.currentBackStackEntry?.destination?.route != ScreenName.PickerBrandScreen.extensionRouter() }
        // The picker leaves the back stack: back from the next screen returns home.
        assertEquals(listOf(ScreenName.HomeScreen.route), nav.currentBackStack.value.drop(1).dropLast(1).map { it.destination.route })
        return nav.currentBackStackEntry!!
    }

    @Test
    fun continueOffersTheSubscriptionToAFreeUserAndDiscoveryToAPaidOne() {
        // Not set to premium yet, so Continue leads to the paywall.
        val free = continueFromThePicker()
        assertEquals(ScreenName.SubscriptionScreen.extensionRouter(), free.destination.route)
        val offer = DataPassNavigation.fromNav<SubscriptionArg>(free)
        // With no search the selected brand is Bose, carried as the argument's brand name.
        assertEquals(SubscriptionArg("CONNECT_SCREEN", "USER_ACTION", false, "Bose"), offer)

        // Set before the picker opens again, so the new AppPremiumViewModel reads the paid state.
        runBlocking { storekit.setPremium(true) }
        val paid = continueFromThePicker()
        assertEquals(ScreenName.DiscoverScreen.extensionRouter(), paid.destination.route)
        // Discover gets the brand as a plain String argument.
        assertEquals("Bose", DataPassNavigation.fromNav<String>(paid))
    }

    @Test
    fun theSearchLeavesTheMatchingBrandOnTheWheel() {
        // A lowercase query still finds "JBL", so the match ignores case.
        val free = continueFromThePicker(search = "jbl")
        assertEquals("JBL", DataPassNavigation.fromNav<SubscriptionArg>(free).speakerTypeName)
    }

    @Test
    fun aSearchThatMatchesNoBrandEmptiesTheWheel() {
        openThePicker()
        ComposeNodes.type("jbl")
        ComposeNodes.await("only the brand searched for") { !ComposeNodes.shows("Bose") }
        // Waiting on the first query before the second makes the empty wheel come from a query no
        // brand contains, not from a filter that never ran.
        ComposeNodes.type("jblx")
        ComposeNodes.await("no brand on the wheel") { listOf("Sonos", "JBL", "Bose").none { ComposeNodes.shows(it) } }
    }
}
