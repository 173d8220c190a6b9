/*
 * Shows the given modal bottom sheet and suspends the calling coroutine until the sheet is
 * displayed.
 */
package co.garrebex.speakerconnect.ui.features.queuebottom

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun musicViewLibsCall3(modalLibs: ModalBottomSheetState) {
    modalLibs.show()
}
