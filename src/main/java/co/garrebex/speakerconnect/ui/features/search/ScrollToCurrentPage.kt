package co.garrebex.speakerconnect.ui.features.search

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController

// Moves the pager to the page held in the view state, then hides the keyboard
@OptIn(ExperimentalPagerApi::class)
internal suspend fun scrollToCurrentPage(
    pageStage: PagerState,
    viewState: State<SearchState>,
    keyboardController: SoftwareKeyboardController?
) {
    // Reads pageCurrent at call time, so it uses the latest state.
    pageStage.scrollToPage(viewState.value.pageCurrent, 0.0f)
    keyboardController?.hide()
}
