/*
 * Shows the given sheet and suspends until its show animation ends, so it must be run inside a
 * coroutine.
 */
package co.garrebex.speakerconnect.ui.features.discover

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun showAlexaDetailSheet(alexaDetailSheetState: SheetState) {
    alexaDetailSheetState.show()
}
