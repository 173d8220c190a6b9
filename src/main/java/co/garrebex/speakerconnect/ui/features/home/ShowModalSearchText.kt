/*
 * A suspending block that shows the search text sheet; its suspend (CoroutineScope) -> Unit type
 * lets launch accept it.
 */
package co.garrebex.speakerconnect.ui.features.home

import kotlinx.coroutines.CoroutineScope

import androidx.compose.material.ModalBottomSheetState

class ShowModalSearchText(
    private val modalSearchText: ModalBottomSheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Shows the sheet
        modalSearchText.show()
    }
}
