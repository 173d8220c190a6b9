/*
 * A suspending block that shows the singer detail sheet; as a suspend (CoroutineScope) -> Unit it
 * fits launch's block parameter.
 */
package co.garrebex.speakerconnect.ui.features.home

import kotlinx.coroutines.CoroutineScope

import androidx.compose.material.ModalBottomSheetState

class ShowModalDetailSinger(
    private val modalDetailSinger: ModalBottomSheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Shows the sheet
        modalDetailSinger.show()
    }
}
