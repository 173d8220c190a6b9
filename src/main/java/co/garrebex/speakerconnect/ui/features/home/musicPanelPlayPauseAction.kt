package co.garrebex.speakerconnect.ui.features.home

import co.garrebex.speakerconnect.ui.features.connect.ConnectState
import co.garrebex.speakerconnect.ui.features.play.PlayMusicViewModel
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageState
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel
import t0.n3_2
import z4.k_2

fun musicPanelPlayPauseAction(
    limitAdViewModel: LimitAdViewModel,
    navController: k_2,
    limitUsageViewModel: LimitUsageViewModel,
    viewStateConnect: n3_2<ConnectState>,
    limitUsageState: n3_2<LimitUsageState>,
    playMusicViewModel: PlayMusicViewModel
) = fun () {
    // Posted with the default argument, whereas the next-song panel passes true, and it is posted
    // before checkConnect runs.
    limitAdViewModel.postAction(LimitAdAction.MusicControllerPanelTab())
    // The play/pause callback is passed in without being invoked. Playback is toggled only if
    // checkConnect calls it.
    checkConnect(
        homeScreenLambda2(viewStateConnect),
        homeScreenLambda1(limitUsageState),
        navController,
        limitUsageViewModel,
        playPauseAction(playMusicViewModel = playMusicViewModel)
    )
}
