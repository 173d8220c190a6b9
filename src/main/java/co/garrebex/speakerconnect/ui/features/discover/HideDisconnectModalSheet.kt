/*
 * Hides the given sheet and suspends until its hide animation ends, so it must be called from a
 * coroutine.
 */
package co.garrebex.speakerconnect.ui.features.discover

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideDisconnectModalSheet(disconnectModalSheet:SheetState){
    disconnectModalSheet.hide()
}
