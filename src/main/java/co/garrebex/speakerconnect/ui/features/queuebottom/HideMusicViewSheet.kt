package co.garrebex.speakerconnect.ui.features.queuebottom

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

/**
 * Must be called from a coroutine; it suspends until hide() on the state returns.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun hideMusicViewSheet(modalBottomSheetState: ModalBottomSheetState) {
    modalBottomSheetState.hide()
}
