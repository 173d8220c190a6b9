/*
 * Hides the given modal bottom sheet, suspending until hidden, so callers launch it from a
 * coroutine scope.
 */
package co.garrebex.speakerconnect.ui.features.queuebottom

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun musicViewGroupSheetCall3(modalBottomSheetState: ModalBottomSheetState) {
    modalBottomSheetState.hide()
}
