/*
 * Previous-song button handler: it writes a marker to shared state, reports a controller-page tap,
 * then passes a PreviousSongCastClick to checkConnect with the current connect and usage-limit
 * state.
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

class PreviousSongClick internal constructor(
    private val playAction: MutableState<String>,
    private val limitAdViewModel: LimitAdViewModel,
    private val viewStateConnect: State<ConnectState>,
    private val navController: NavHostController,
    private val limitUsageViewModel: LimitUsageViewModel,
    private val limitUsageState: State<LimitUsageState>,
    private val viewModel: PlayMusicViewModel,
) : () -> Unit {
    override fun invoke() {
        // The marker goes to caller-owned state before the tap is reported or the connection is
        // checked.
        playAction.value = "PreviousSongAction"
        // MusicControllerPageTab is called here with no argument, while NextSongClick passes true.
        limitAdViewModel.postAction(LimitAdAction.MusicControllerPageTab())
        // State values are read now; the skip itself only happens if checkConnect invokes the
        // PreviousSongCastClick built here.
        checkConnect(
            viewStateConnect.value,
            limitUsageState.value,
            navController,
            limitUsageViewModel,
            PreviousSongCastClick(limitUsageViewModel, viewModel)
        )
    }
}
