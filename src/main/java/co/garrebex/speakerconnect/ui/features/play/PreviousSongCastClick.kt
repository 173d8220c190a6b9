/*
 * Previous-song step used after the connection check: it records a cast-songs usage with the
 * usage-limit view model, then posts the previous-song action.
 */
package co.garrebex.speakerconnect.ui.features.play

import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageAction
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel

class PreviousSongCastClick internal constructor(
    private val limitUsageViewModel: LimitUsageViewModel,
    private val viewModel: PlayMusicViewModel,
) : () -> Unit {
    override fun invoke() {
        limitUsageViewModel.postAction(LimitUsageAction.CastSongs)
        viewModel.postAction(PlayMusicAction.PreviousSongAction)
    }
}
