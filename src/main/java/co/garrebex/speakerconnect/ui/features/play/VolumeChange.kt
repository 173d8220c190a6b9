/*
 * Callback that forwards each float volume value to the play view model as a VolumeAction.
 */
package co.garrebex.speakerconnect.ui.features.play

class VolumeChange internal constructor(
    private val viewModel: PlayMusicViewModel,
) : (Float) -> Unit {
    override fun invoke(it: Float) {
        viewModel.postAction(PlayMusicAction.VolumeAction(it))
    }
}
