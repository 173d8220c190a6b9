/*
 * Click handler that, when invoked, calls the navigation extension cusPopStack with
 * PlayMusicScreen as its screen argument.
 */
package co.garrebex.speakerconnect.ui.features.play

import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.navigation.cusPopStack
import androidx.navigation.NavHostController

class BackClick internal constructor(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.cusPopStack(ScreenName.PlayMusicScreen)
    }
}
