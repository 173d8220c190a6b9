/*
 * A suspending block that shows the more-options sheet; it is shaped to be passed straight to
 * launch.
 */
package co.garrebex.speakerconnect.ui.features.home

import kotlinx.coroutines.CoroutineScope

import androidx.compose.material.ModalBottomSheetState

class ShowModalMore(
    private val modalMore: ModalBottomSheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Shows the sheet
        modalMore.show()
    }
}
