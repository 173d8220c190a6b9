/*
 * Holds the search screen's state. At creation it posts the three fixed tabs and then keeps
 * posting each list emitted by the use case's searchSongs flow. processAction turns user actions
 * into SearchEvents and use-case calls, and onEventTriggered copies each event's value into the
 * matching SearchState field.
 */
package co.garrebex.speakerconnect.ui.features.search

import androidx.lifecycle.viewModelScope
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.data.search.SearchLocal
import co.garrebex.speakerconnect.domain.usecase.LocalSearchDatabaseUseCase
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabData
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchViewModel(private val localSearchDatabaseUseCase: LocalSearchDatabaseUseCase) :
    BaseViewModel<SearchState, SearchEvent, SearchAction>() {


    init {
        viewModelScope.launch(Dispatchers.IO) {
            val list: MutableList<TabData> = ArrayList()
            list.add(TabData(TabType.YOUTUBE, "Youtube"))
            list.add(TabData(TabType.SOUNDCLOUD, "Sound Cloud"))
            list.add(TabData(TabType.PODCAST, "Podcast"))
            postEvent(SearchEvent.UpdateTabData(list))

        }

        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels the handling of an older list once a newer one arrives, so the
            // state ends on the latest stored searches.
            localSearchDatabaseUseCase.searchSongs.collectLatest { list ->
                postEvent(SearchEvent.UpdateListSearch(list))
            }
        }
    }

    override fun initState(): SearchState {
        return SearchState()
    }

    override fun onEventTriggered(event: SearchEvent) {
        // Each branch replaces one field through copy and keeps the other fields as they were.
        when (event) {
            is SearchEvent.UpdateTabData -> {
                setState(viewState.value.copy(listTabs = event.listTabs))
            }

            is SearchEvent.UpdatePageCurrent -> {
                setState(viewState.value.copy(pageCurrent = event.pageCurrent))

            }

            is SearchEvent.UpdateListSearch -> {
                setState(viewState.value.copy(listSearch = event.listSearch))
            }

            is SearchEvent.UpdateSearching -> {
                setState(viewState.value.copy(searching = event.searching))
            }

            is SearchEvent.UpdateTextSearch -> {
                setState(viewState.value.copy(textSearch = event.textSearch))
            }
        }
    }

    override fun processAction(action: SearchAction) {
        when (action) {
            is SearchAction.SearchSong -> {
                // Blank or whitespace-only text does nothing: no entry is saved and the searching
                // flag is not changed.
                if (!action.textSearch.isBlank()) {
                    // The entry stores the query with the current time in milliseconds. The text
                    // is posted before searching turns true.
                    val local = SearchLocal(0L, action.textSearch, System.currentTimeMillis())
                    postEvent(SearchEvent.UpdateTextSearch(action.textSearch))
                    localSearchDatabaseUseCase.addOrUpdateSong(local)
                    postEvent(SearchEvent.UpdateSearching(true))
                }
            }

            is SearchAction.PageAction -> {
                postEvent(SearchEvent.UpdatePageCurrent(action.pageCurrent))
            }

            is SearchAction.RemoveLocalSearch -> {
                // listSearch changes only when the searchSongs flow emits again after this
                // removal.
                localSearchDatabaseUseCase.removeSong(action.local.idBoxStore)
            }

            // Clears the searching flag and the text, but keeps the saved search entry.
            SearchAction.CancelSearch -> {
                postEvent(SearchEvent.UpdateSearching(false))
                postEvent(SearchEvent.UpdateTextSearch(""))
            }
        }
    }
}
