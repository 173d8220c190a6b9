/*
 * Builds a no-argument callback for the music panel that, each time it runs, posts a panel-tab
 * action to the ad view model and then hands checkConnect a callback that posts the play/pause
 * action.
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

/**
 * Calling this only builds the function; nothing is posted until the returned function runs.
 */
fun musicPanelPlayPauseAction(
    limitAdViewModel: LimitAdViewModel,
    navController: NavHostController,
    limitUsageViewModel: LimitUsageViewModel,
    viewStateConnect: State<ConnectState>,
    limitUsageState: State<LimitUsageState>,
    playMusicViewModel: PlayMusicViewModel
) = fun () {
    // Uses the default argument of MusicControllerPanelTab, where the next-song variant passes
    // true.
    limitAdViewModel.postAction(LimitAdAction.MusicControllerPanelTab())
    checkConnect(
        homeScreenLambda2(viewStateConnect),
        homeScreenLambda1(limitUsageState),
        navController,
        limitUsageViewModel,
        playPauseAction(playMusicViewModel = playMusicViewModel)
    )
}
