/*
 * A suspending block that shows the singer list sheet; its function type matches launch's block,
 * so it can be launched directly.
 */
package co.garrebex.speakerconnect.ui.features.home

import kotlinx.coroutines.CoroutineScope

import androidx.compose.material.ModalBottomSheetState

class ShowModalListSinger(
    private val modalListSinger: ModalBottomSheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Shows the sheet
        modalListSinger.show()
    }
}
