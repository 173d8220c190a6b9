/*
 * Like-button handler that reports a controller-page tap to the ad-limit view model and then posts
 * an add-like action for the song now playing.
 */
package co.garrebex.speakerconnect.ui.features.play

import co.garrebex.speakerconnect.ui.features.queuebottom.ActionSongAction
import co.garrebex.speakerconnect.ui.features.queuebottom.ActionSongViewModel
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import androidx.compose.runtime.State

class LikeClick internal constructor(
    private val limitAdViewModel: LimitAdViewModel,
    private val actionSongViewModel: ActionSongViewModel,
    private val viewState: State<PlayMusicState>,
) : () -> Unit {
    override fun invoke() {
        limitAdViewModel.postAction(LimitAdAction.MusicControllerPageTab())
        // songPlaying is read when the click happens, not when the handler is built, so the like
        // follows the current track.
        actionSongViewModel.postAction(
            ActionSongAction.AddLikeSong(
                viewState.value.songPlaying,
                null
            )
        )
    }
}
