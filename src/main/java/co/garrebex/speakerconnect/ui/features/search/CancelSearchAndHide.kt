/*
 * Resets the search screen in one call: it empties the shared query text, hides the keyboard when
 * a controller exists, tells the view model to cancel the search, and closes the bottom sheet.
 */
package co.garrebex.speakerconnect.ui.features.search

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal class CancelSearchAndHide(
    private val textSearch: MutableState<String>,
    private val keyboardController: SoftwareKeyboardController?,
    private val viewModel: SearchViewModel,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        textSearch.value = ""
        keyboardController?.hide()
        viewModel.postAction(SearchAction.CancelSearch)
        // Hiding the sheet is a suspend call, so it is launched in the given scope and invoke
        // returns before the sheet finishes closing.
        scope.launch {
            modalBottomSheetState.hide()
        }
    }
}
