package co.garrebex.speakerconnect.ui.features.discover

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Suspends only for as long as detailSheetState.show() does; call it from a coroutine.
 */
@OptIn(ExperimentalMaterialApi::class)
internal suspend fun showDetailSheet(detailSheetState: ModalBottomSheetState) {
    detailSheetState.show()
}
