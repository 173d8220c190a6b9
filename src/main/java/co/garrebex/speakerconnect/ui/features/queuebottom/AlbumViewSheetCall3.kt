/*
 * Hides the given modal bottom sheet and suspends until the hide animation finishes, so it needs a
 * coroutine.
 */
package co.garrebex.speakerconnect.ui.features.queuebottom

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun albumViewSheetCall3(modalBottomSheetState: ModalBottomSheetState) {
    modalBottomSheetState.hide()
}
