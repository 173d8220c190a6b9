package co.garrebex.speakerconnect.ui.features.queuebottom

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Suspends until hide() on the given state returns; callable only from a coroutine.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun hidePodcastViewSheetThird(modalBottomSheetState: ModalBottomSheetState) {
    modalBottomSheetState.hide()
}
