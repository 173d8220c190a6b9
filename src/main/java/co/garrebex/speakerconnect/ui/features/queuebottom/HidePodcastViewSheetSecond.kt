package co.garrebex.speakerconnect.ui.features.queuebottom

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Suspends the caller until hide() completes, so it needs a coroutine scope.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun hidePodcastViewSheetSecond(modalBottomSheetState: ModalBottomSheetState) {
    modalBottomSheetState.hide()
}
