/*
 * Next-song button handler: it writes a marker to shared state, reports a controller-page tap,
 * then passes a NextSongCastClick to checkConnect with the current connect and usage-limit state.
 */
package co.garrebex.speakerconnect.ui.features.play

import co.garrebex.speakerconnect.ui.features.connect.ConnectState
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageState
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

class NextSongClick internal constructor(
    private val playAction: MutableState<String>,
    private val limitAdViewModel: LimitAdViewModel,
    private val viewStateConnect: State<ConnectState>,
    private val navController: NavHostController,
    private val limitUsageViewModel: LimitUsageViewModel,
    private val limitUsageState: State<LimitUsageState>,
    private val viewModel: PlayMusicViewModel,
) : () -> Unit {
    override fun invoke() {
        // The marker goes to caller-owned state before any other step; the previous, replay,
        // play/pause and shuffle handlers write their own strings.
        playAction.value = "NextSongAction"
        // Unlike the other handlers here, this one passes true to MusicControllerPageTab.
        limitAdViewModel.postAction(LimitAdAction.MusicControllerPageTab(true))
        // State values are read now; the skip itself only happens if checkConnect invokes the
        // NextSongCastClick built here.
        checkConnect(
            viewStateConnect.value,
            limitUsageState.value,
            navController,
            limitUsageViewModel,
            NextSongCastClick(limitUsageViewModel, viewModel)
        )
    }
}
