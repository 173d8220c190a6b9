package co.garrebex.speakerconnect.ui.features.search

import a2.q4_2
import androidx.compose.runtime.State
import gc.h_2

// Moves the pager to the page held in the view state, then hides the keyboard
internal suspend fun scrollToCurrentPage(
    pageStage: h_2,
    viewState: State<SearchState>,
    keyboardController: q4_2?
) {
    // Reads pageCurrent at call time, so it uses the latest state.
    pageStage.j(viewState.value.pageCurrent, 0.0f)
    keyboardController?.a()
}
