/*
 * Posts the previous song action to the play music view model each time it is invoked, taking no
 * arguments.
 */
package co.garrebex.speakerconnect.ui.features.home

import co.garrebex.speakerconnect.ui.features.play.PlayMusicAction
import co.garrebex.speakerconnect.ui.features.play.PlayMusicViewModel

class PreviousSongCallback(
    private val playMusicViewModel: PlayMusicViewModel,
) : () -> Unit {
    override fun invoke() {
        playMusicViewModel.postAction(PlayMusicAction.PreviousSongAction)

    }
}
