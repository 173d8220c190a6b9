/*
 * A suspending block that shows the category result sheet; its function type lets it be passed
 * directly as a launch block.
 */
package co.garrebex.speakerconnect.ui.features.home

import kotlinx.coroutines.CoroutineScope

import androidx.compose.material.ModalBottomSheetState

class ShowModalCategoryResult(
    private val modalCategoryResult: ModalBottomSheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Shows the sheet
        modalCategoryResult.show()
    }
}
