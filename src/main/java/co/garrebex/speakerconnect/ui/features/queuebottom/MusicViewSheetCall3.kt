/*
 * Animates the passed modal bottom sheet to hidden and returns only after that animation has
 * finished.
 */
package co.garrebex.speakerconnect.ui.features.queuebottom

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun musicViewSheetCall3(modalBottomSheetState: ModalBottomSheetState) {
    modalBottomSheetState.hide()
}
