/*
 * Fills a lazy list with one row per stored local search. Closing a row asks the view model to
 * remove that entry. Selecting a row with text starts a song search and copies the text into the
 * query field. A row whose text is null does nothing on select.
 */
package co.garrebex.speakerconnect.ui.features.search

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import co.garrebex.speakerconnect.data.search.SearchLocal

internal class SearchLocalList(
    private val listSearch: List<SearchLocal>,
    private val viewModel: SearchViewModel,
    private val textSearch: MutableState<String>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) = with(lazyListScope) {
        // Keys come from list positions, not entries, so removing one entry changes the keys of
        // every row after it.
        items(listSearch.size, key = { it.toString() }) { index ->
            ItemSearchLocal(
                item = listSearch[index],
                onClose = { viewModel.postAction(SearchAction.RemoveLocalSearch(it)) },
                onSelect = {
                    it.textSearch?.let { text ->
                        viewModel.postAction(
                            SearchAction.SearchSong(text)
                        )
                        textSearch.value = text
                    }
                }
            )
        }
    }
}
