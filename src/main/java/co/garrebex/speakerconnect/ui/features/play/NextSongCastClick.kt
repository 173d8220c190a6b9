/*
 * Next-song step used after the connection check: it records a cast-songs usage with the
 * usage-limit view model, then posts the next-song action.
 */
package co.garrebex.speakerconnect.ui.features.play

import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageAction
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel

class NextSongCastClick internal constructor(
    private val limitUsageViewModel: LimitUsageViewModel,
    private val viewModel: PlayMusicViewModel,
) : () -> Unit {
    override fun invoke() {
        limitUsageViewModel.postAction(LimitUsageAction.CastSongs)
        viewModel.postAction(PlayMusicAction.NextSongAction)
    }
}
