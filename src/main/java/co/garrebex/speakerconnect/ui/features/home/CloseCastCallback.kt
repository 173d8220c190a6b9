/*
 * Turns a no-argument UI event into a CloseCast action posted to the play music view model.
 */
package co.garrebex.speakerconnect.ui.features.home

import co.garrebex.speakerconnect.ui.features.play.PlayMusicAction
import co.garrebex.speakerconnect.ui.features.play.PlayMusicViewModel

class CloseCastCallback(
    private val playMusicViewModel: PlayMusicViewModel
) : () -> Unit {
    override fun invoke() {
        playMusicViewModel.postAction(PlayMusicAction.CloseCast)
    }
}
