/*
 * Handles the connect click in two steps. It first posts a music controller panel action to the ad
 * view model. It then hands the current connect and usage states, the navigation controller, the
 * usage view model and a PreviousSongCallback to checkConnect.
 */
package co.garrebex.speakerconnect.ui.features.home

import co.garrebex.speakerconnect.ui.features.connect.ConnectState
import co.garrebex.speakerconnect.ui.features.play.PlayMusicViewModel
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageState
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel

import androidx.compose.runtime.State

import androidx.navigation.NavHostController

class ConnectClickCallback(
    private val limitAdViewModel: LimitAdViewModel,
    private val navController: NavHostController,
    private val limitUsageViewModel: LimitUsageViewModel,
    private val viewStateConnect: State<ConnectState>,
    private val limitUsageState: State<LimitUsageState>,
    private val playMusicViewModel: PlayMusicViewModel,
) : () -> Unit {
    override fun invoke() {
        limitAdViewModel.postAction(LimitAdAction.MusicControllerPanelTab())
        // Both states are read through value at click time, so checkConnect gets their latest
        // snapshot rather than the values from when this object was built.
        checkConnect(
            viewStateConnect.value,
            limitUsageState.value,
            navController,
            limitUsageViewModel,
            PreviousSongCallback(playMusicViewModel)
        )
    }
}
