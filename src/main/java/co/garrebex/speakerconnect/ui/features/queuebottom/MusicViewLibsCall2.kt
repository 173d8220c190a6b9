/*
 * Animates the passed modal bottom sheet into view and returns once the show animation has
 * finished.
 */
package co.garrebex.speakerconnect.ui.features.queuebottom

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun musicViewLibsCall2(modalLibs: ModalBottomSheetState) {
    modalLibs.show()
}
