/*
 * Returns a callback that posts PlayMusicAction.PlayPauseAction to the given view model on every
 * call.
 */
package co.garrebex.speakerconnect.ui.features.home

import co.garrebex.speakerconnect.ui.features.play.PlayMusicAction
import co.garrebex.speakerconnect.ui.features.play.PlayMusicViewModel

fun playPauseAction(playMusicViewModel: PlayMusicViewModel) = fun () {
    playMusicViewModel.postAction(PlayMusicAction.PlayPauseAction)
}
