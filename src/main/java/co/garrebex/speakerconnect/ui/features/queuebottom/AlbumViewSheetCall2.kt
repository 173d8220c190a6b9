/*
 * Hides the given modal bottom sheet, suspending until its hide animation ends, so call it from a
 * coroutine.
 */
package co.garrebex.speakerconnect.ui.features.queuebottom

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun albumViewSheetCall2(modalBottomSheetState: ModalBottomSheetState) {
    modalBottomSheetState.hide()
}
