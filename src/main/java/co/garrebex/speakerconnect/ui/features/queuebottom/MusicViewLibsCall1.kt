/*
 * Shows the given modal bottom sheet, suspending until its show animation completes, so it needs a
 * coroutine.
 */
package co.garrebex.speakerconnect.ui.features.queuebottom

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun musicViewLibsCall1(modalLibs: ModalBottomSheetState) {
    modalLibs.show()
}
