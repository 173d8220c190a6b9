package co.garrebex.speakerconnect.ui.features.home

import co.garrebex.speakerconnect.navigation.ScreenName

import z4.k_2

/**
 * Opens the play music screen directly, with no connection or usage check.
 */
class OpenPlayMusicCallback(
    private val navController: k_2
) : () -> Unit {
    override fun invoke() {
        // Navigates to the play music route without options or extras
        navController.j(
            ScreenName.PlayMusicScreen.route, null, null
        )
    }
}
