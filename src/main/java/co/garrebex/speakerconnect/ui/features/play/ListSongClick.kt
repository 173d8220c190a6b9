package co.garrebex.speakerconnect.ui.features.play

import co.garrebex.speakerconnect.navigation.ScreenName
import z4.o0_2

class ListSongClick internal constructor(
    private val navController: o0_2,
) : () -> Unit {
    override fun invoke() {
        // Navigates by route string, with both extra arguments left null.
        navController.j(ScreenName.ListSongScreen.route, null, null)
    }
}
