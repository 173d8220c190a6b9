/*
 * EQ settings click handler that chooses between a local warning dialog and the view model's
 * settings dialog.
 */
package co.garrebex.speakerconnect.ui.features.play

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class EqSettingsClick internal constructor(
    private val viewState: State<PlayMusicState>,
    private val viewModel: PlayMusicViewModel,
    private val eqWarningDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // State is read at click time; unsupported EQ only sets the caller-owned warning flag and
        // never reaches the view model.
        if (!(viewState.value.isEQSupported)) {
            eqWarningDialogVisible.value = true
        } else {
            viewModel.postAction(PlayMusicAction.UpdateEqSettingsDialogVisible(true))
        }
    }
}
