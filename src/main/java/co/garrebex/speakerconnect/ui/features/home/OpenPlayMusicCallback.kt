package co.garrebex.speakerconnect.ui.features.home

import co.garrebex.speakerconnect.navigation.ScreenName

import androidx.navigation.NavHostController

/**
 * Opens the play music screen directly, with no connection or usage check.
 */
class OpenPlayMusicCallback(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Navigates to the play music route without options or extras
        navController.navigate(
            ScreenName.PlayMusicScreen.route, null, null
        )
    }
}
