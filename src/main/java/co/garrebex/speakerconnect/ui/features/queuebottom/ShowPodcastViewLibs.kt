package co.garrebex.speakerconnect.ui.features.queuebottom

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Suspends until show() on modalLibs returns; callable only from a coroutine.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun showPodcastViewLibs(modalLibs: ModalBottomSheetState) {
    modalLibs.show()
}
