/*
 * Click handler that navigates to the song list route with no navigation options and no navigator
 * extras.
 */
package co.garrebex.speakerconnect.ui.features.play

import co.garrebex.speakerconnect.navigation.ScreenName
import androidx.navigation.NavHostController

class ListSongClick internal constructor(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(ScreenName.ListSongScreen.route, null, null)
    }
}
