/*
 * Shuffle handler: in order, it writes the ShuffleSongAction marker to shared state, reports a
 * controller-page tap, and posts ShuffleAction to the play view model.
 */
package co.garrebex.speakerconnect.ui.features.play

import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import androidx.compose.runtime.MutableState

class ShuffleClick internal constructor(
    private val playAction: MutableState<String>,
    private val limitAdViewModel: LimitAdViewModel,
    private val viewModel: PlayMusicViewModel,
) : () -> Unit {
    override fun invoke() {
        playAction.value = "ShuffleSongAction"
        limitAdViewModel.postAction(LimitAdAction.MusicControllerPageTab())
        viewModel.postAction(PlayMusicAction.ShuffleAction)
    }
}
