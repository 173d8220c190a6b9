/*
 * Builds a no-argument callback for the music panel that, each time it runs, posts a panel-tab
 * action with true to the ad view model and then hands checkConnect a callback that asks the
 * play-music view model for the next song.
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
fun musicPanelCheckConnectAction(
    limitAdViewModel: LimitAdViewModel,
    navController: NavHostController,
    limitUsageViewModel: LimitUsageViewModel,
    viewStateConnect: State<ConnectState>,
    limitUsageState: State<LimitUsageState>,
    playMusicViewModel: PlayMusicViewModel
) = fun () {
    limitAdViewModel.postAction(LimitAdAction.MusicControllerPanelTab(true))
    checkConnect(
        homeScreenLambda2(viewStateConnect),
        homeScreenLambda1(limitUsageState),
        navController,
        limitUsageViewModel,
        nextSongAction(playMusicViewModel = playMusicViewModel)
    )
}
