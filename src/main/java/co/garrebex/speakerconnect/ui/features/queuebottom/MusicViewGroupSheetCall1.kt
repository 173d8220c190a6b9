/*
 * Animates the given modal bottom sheet to hidden, suspending the calling coroutine until the
 * animation ends.
 */
package co.garrebex.speakerconnect.ui.features.queuebottom

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun musicViewGroupSheetCall1(modalBottomSheetState: ModalBottomSheetState) {
    modalBottomSheetState.hide()
}
