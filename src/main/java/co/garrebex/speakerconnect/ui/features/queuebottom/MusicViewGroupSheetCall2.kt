/*
 * Hides the passed modal bottom sheet and returns only after its hide animation has finished
 * running.
 */
package co.garrebex.speakerconnect.ui.features.queuebottom

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun musicViewGroupSheetCall2(modalBottomSheetState: ModalBottomSheetState) {
    modalBottomSheetState.hide()
}
