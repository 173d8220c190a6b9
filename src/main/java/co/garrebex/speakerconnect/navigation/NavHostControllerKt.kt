/*
 * Builds the app's navigation graph as one composable, starting at the splash route and passing a
 * single remembered controller to every screen. Every destination except splash is registered
 * through setComposable, which adds horizontal slide transitions lasting speedAnimation
 * milliseconds. Most destinations follow the same steps: skip rendering once the back stack entry
 * is DESTROYED, log an analytics event once on entry, read a typed parameter with
 * DataPassNavigation.fromNav where the route carries one, then render the screen.
 */
@file:OptIn(ExperimentalAnimationApi::class)

package co.garrebex.speakerconnect.navigation

import analysis.Logger
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.rememberNavController
import co.garrebex.speakerconnect.data.remote_config.RemoteConfigService
import co.garrebex.speakerconnect.ui.features.brand.PickerBrandArgs
import co.garrebex.speakerconnect.ui.features.brand.PickerBrandScreen
import co.garrebex.speakerconnect.ui.features.discover.DiscoverScreen
import co.garrebex.speakerconnect.ui.features.home.HomeScreen
import co.garrebex.speakerconnect.ui.features.intro.IntroNewScreen
import co.garrebex.speakerconnect.ui.features.intro.IntroScreen
import co.garrebex.speakerconnect.ui.features.intro.IntroScreenV3
import co.garrebex.speakerconnect.ui.features.listsong.ListSongScreen
import co.garrebex.speakerconnect.ui.features.manual.ManualSetupScreen
import co.garrebex.speakerconnect.ui.features.play.PlayMusicScreen
import co.garrebex.speakerconnect.ui.features.setting.SettingScreen
import co.garrebex.speakerconnect.ui.features.splash.SplashScreen
import co.garrebex.speakerconnect.ui.features.subscription.IntroSubscriptionScreen
import co.garrebex.speakerconnect.ui.features.subscription.SubsVideoMode
import co.garrebex.speakerconnect.ui.features.subscription.SubscriptionArg
import co.garrebex.speakerconnect.ui.features.subscription.SubscriptionScreen
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable

/**
 * Declares every destination inside one AnimatedNavHost, so a route that is not registered here
 * cannot be navigated to.
 */
@Composable
fun NavHostController() {
    // The controller survives recomposition, and each screen receives this same instance, so all
    // their navigation calls act on this host's back stack.
    val navController = rememberNavController()

    // The second positional argument is the start destination, so the splash route is the first
    // screen composed.
    AnimatedNavHost(
        navController = navController, ScreenName.SplashScreen.route
    ) {
        setComposable(ScreenName.HomeScreen.route) {
            // Renders nothing once this entry's lifecycle has reached DESTROYED, so neither the
            // screen nor its logging effect is composed for a finished entry.
            if( it.lifecycle.currentState != Lifecycle.State.DESTROYED){
            // Keying on Unit runs the block once when the content enters composition, so the event
            // is logged once per visit rather than on every recomposition. The empty onDispose is
            // still required because the block must return a dispose result.
            DisposableEffect(Unit) {
                Logger.logEvent("HOME", "HOME")
                onDispose {

                }
            }
            HomeScreen(
                navController
            )}
        }
        setComposable(ScreenName.IntroScreen.route) {
            if( it.lifecycle.currentState != Lifecycle.State.DESTROYED){
            DisposableEffect(Unit) {
                Logger.logEvent("INTRO", "INTRO")
                onDispose {

                }
            }
            // Remote config picks the intro. If onNewIntro is false, IntroScreen is shown whatever
            // the version. If it is true and the version is 3, IntroScreenV3 is shown. If it is
            // true and the version is anything else, for example 2, IntroNewScreen is shown.
            if(RemoteConfigService.onNewIntro()) {
            if(RemoteConfigService.getIntroVersion()==3){
                IntroScreenV3(
                    navController
                )
            }else {
                IntroNewScreen(
                    navController
                )
            }
            }else{
                IntroScreen(
                    navController
                )
            }}
        }
        // Uses the extended route with the argument list from createArguments, unlike Home or
        // Setting, which register their plain route.
        setComposable(
            route = ScreenName.IntroSubscription.extensionRouter(), arguments = createArguments()
        ) {
            if( it.lifecycle.currentState != Lifecycle.State.DESTROYED){
            DisposableEffect(Unit) {
                Logger.logEvent("INTRO_SUBSCRIPTION", "INTRO_SUBSCRIPTION")
                onDispose {

                }
            }
            IntroSubscriptionScreen(
                navController = navController
            )}
        }
        setComposable(
            route = ScreenName.SubscriptionScreen.extensionRouter(), arguments = createArguments()
        ) {
            if( it.lifecycle.currentState != Lifecycle.State.DESTROYED){
            DisposableEffect(Unit) {
                Logger.logEvent("SUBSCRIPTION", "SUBSCRIPTION")
                onDispose {

                }
            }
            // Reads the SubscriptionArg attached to this back stack entry. The offer destination
            // below reads the same argument type.
            val parameter = DataPassNavigation.fromNav<SubscriptionArg>(it)
            SubscriptionScreen(
                arg = parameter, navController = navController
            )}
        }

        // Reuses SubscriptionScreen. It differs from the subscription destination only in its
        // route, its logged event name and the VERTICAL video mode.
        setComposable(
            route = ScreenName.SubscriptionOfferScreen.extensionRouter(), arguments = createArguments()
        ) {
            if( it.lifecycle.currentState != Lifecycle.State.DESTROYED){
            DisposableEffect(Unit) {
                Logger.logEvent("OFFER_SUBSCRIPTION", "OFFER_SUBSCRIPTION")
                onDispose {

                }
            }
            val parameter = DataPassNavigation.fromNav<SubscriptionArg>(it)

            SubscriptionScreen(
                mode = SubsVideoMode.VERTICAL, arg = parameter, navController = navController
            )}
        }
        setComposable(ScreenName.SettingScreen.route,) {
            if( it.lifecycle.currentState != Lifecycle.State.DESTROYED){
            DisposableEffect(Unit) {
                Logger.logEvent("SETTINGS", "SETTINGS")
                onDispose {
                }
            }
            SettingScreen(
                navController
            )}
        }

        // The splash destination uses no custom transitions
        composable(ScreenName.SplashScreen.route) {
            // As the start destination it has no lifecycle guard and no logging, and it receives
            // the same controller as the other screens.
            SplashScreen(navController)
        }

        setComposable(
            route = ScreenName.DiscoverScreen.extensionRouter(), arguments = createArguments(
            )
        ) {
            if( it.lifecycle.currentState != Lifecycle.State.DESTROYED){
            DisposableEffect(Unit) {
                Logger.logEvent("DISCOVER", "DISCOVER")
                onDispose {
                }
            }
            // The parameter is read as a String and handed to the screen as the speaker ID.
            val parameter = DataPassNavigation.fromNav<String>(it)
            DiscoverScreen(
                navController = navController, speakerID = parameter
            )}
        }
        // This destination and the two after it have no lifecycle guard, no logging effect and no
        // parameter. They keep only the slide transitions.
        setComposable(route = ScreenName.PlayMusicScreen.route) {
            PlayMusicScreen(navController)
        }
        setComposable(route = ScreenName.ListSongScreen.route) {
            ListSongScreen(navController)
        }

        setComposable(route = ScreenName.ManualSetupScreen.route) {
            ManualSetupScreen(navController)
        }
        // Guarded like the other screens, but its DisposableEffect logs nothing.
        setComposable(route = ScreenName.PickerBrandScreen.extensionRouter(), arguments = createArguments()) {if( it.lifecycle.currentState != Lifecycle.State.DESTROYED){
            DisposableEffect(Unit) {
                onDispose {
                }
            }
            // Falls back to default args when the passed parameter can't be read
            val parameter = try {
                // Any Exception thrown while reading the parameter is caught, not just a missing
                // value. The screen then opens with PickerBrandArgs(true, true).
                DataPassNavigation.fromNav<PickerBrandArgs>(it)
            }catch (e : Exception){
                PickerBrandArgs(true, true)
            }
            PickerBrandScreen(navController, args = parameter)
        }
        }
    }
}

// Registers a destination with horizontal slide transitions
fun NavGraphBuilder.setComposable(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    content: @Composable (AnimatedVisibilityScope.(NavBackStackEntry) -> Unit)
) {
    // Forwards route, arguments and deep links unchanged, so callers that pass none get empty
    // lists. Forward navigation slides Left: the new screen enters from the right and the old one
    // leaves to the left. Popping slides Right, reversing that motion. All four transitions use
    // the same tween duration.
    composable(
        route = route,
        arguments = arguments,
        deepLinks = deepLinks,
        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(speedAnimation)) },
        exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(speedAnimation)) },
        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(speedAnimation)) },
        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, animationSpec = tween(speedAnimation)) },
        content = content
    )
}

/**
 * Duration in milliseconds for each tween in setComposable. Changing it changes enter, exit and
 * both pop transitions together.
 */
const val speedAnimation = 150
