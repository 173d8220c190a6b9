/*
 * Lists the app's screens as singleton subclasses, each carrying the base route string that
 * navigation uses. There is also an alias that resolves to the player screen. Extension functions
 * build on route to produce argument-carrying routes and route patterns.
 */
package co.garrebex.speakerconnect.navigation

/**
 * route is the bare base route, such as "home_screen". Any query part is added later by the
 * extension functions.
 */
sealed class ScreenName(val route: String) {
    object SplashScreen : ScreenName(route = "splash_screen")
    object IntroScreen : ScreenName(route = "intro_screen")
    object HomeScreen : ScreenName(route = "home_screen")
    object ManualSetupScreen : ScreenName(route = "manual_setup_screen")
    object PickerBrandScreen : ScreenName(route = "picker_brand_screen")
    object DiscoverScreen : ScreenName(route = "discover_screen")
    object SettingScreen : ScreenName(route = "setting_screen")
    object IntroSubscription : ScreenName(route = "intro_subscription_screen")
    object SubscriptionScreen : ScreenName(route = "subscription_video_screen")
    object SubscriptionOfferScreen : ScreenName(route = "subscription_video_offer_screen")
    object PlayMusicScreen : ScreenName(route = "play_music")
    object ListSongScreen : ScreenName(route = "list_song_screen")
    object UninstallScreen : ScreenName(route = "uninstall_screen")
    object SurveyUninstallScreen : ScreenName(route = "survey_uninstall_screen")

    companion object {
        // The mini player's thumbnail and title open the player of the song being cast.
        val CastScreen: ScreenName get() = PlayMusicScreen
    }

}
