/*
 * Seek callback that wraps each Community.SeekingInfo it receives in a SeekAction and posts it to
 * the play view model.
 */
package co.garrebex.speakerconnect.ui.features.play

import co.garrebex.fluttv.community.Community

class SeekClick internal constructor(
    private val viewModel: PlayMusicViewModel,
) : (Community.SeekingInfo) -> Unit {
    override fun invoke(it: Community.SeekingInfo) {
        viewModel.postAction(PlayMusicAction.SeekAction(it))
    }
}
