/*
 * Opens the singer list sheet by launching ShowModalListSinger in the given scope, because showing
 * the sheet suspends.
 */
package co.garrebex.speakerconnect.ui.features.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import androidx.compose.material.ModalBottomSheetState

class ShowListSingerCallback(
    private val scope: CoroutineScope,
    private val modalListSinger: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        scope.launch(block = ShowModalListSinger(modalListSinger))
    }
}
