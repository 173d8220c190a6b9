/*
 * Stores each new value in the query field, then starts a song search for non-blank text or
 * cancels the search, so "  " cancels.
 */
package co.garrebex.speakerconnect.ui.features.search

import androidx.compose.runtime.MutableState

internal class SearchTextChanged(
    private val textSearch: MutableState<String>,
    private val viewModel: SearchViewModel,
) : (String) -> Unit {
    override fun invoke(it: String) {
        textSearch.value = it
        if (!textSearch.value.isBlank()) {
            viewModel.postAction(SearchAction.SearchSong(textSearch.value))
        } else {
            viewModel.postAction(SearchAction.CancelSearch)
        }
    }
}
