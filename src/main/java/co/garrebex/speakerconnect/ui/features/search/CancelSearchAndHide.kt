package co.garrebex.speakerconnect.ui.features.search

import a2.q4_2
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import m0.i3_2

internal class CancelSearchAndHide(
    private val textSearch: MutableState<String>,
    private val keyboardController: q4_2?,
    private val viewModel: SearchViewModel,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: i3_2,
) : () -> Unit {
    override fun invoke() {
        textSearch.value = ""
        keyboardController?.a()
        viewModel.postAction(SearchAction.CancelSearch)
        // The sheet call is launched, so invoke returns before it completes, after the field and
        // search are already reset.
        scope.launch {
            modalBottomSheetState.c()
        }
    }
}
