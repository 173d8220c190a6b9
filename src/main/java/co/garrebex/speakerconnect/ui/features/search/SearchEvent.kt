/*
 * Defines the events that carry new values for the search screen's state: the stored search list,
 * the tab data, the query text, the searching flag and the current page index.
 */
package co.garrebex.speakerconnect.ui.features.search

import co.garrebex.speakerconnect.data.search.SearchLocal
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabData

/**
 * State-update events for the search screen.
 */
sealed class SearchEvent {
    data class UpdateListSearch(val listSearch: List<SearchLocal>) : SearchEvent()
    data class UpdateTabData(val listTabs: List<TabData>) : SearchEvent()
    data class UpdateTextSearch(val textSearch: String) : SearchEvent()
    data class UpdateSearching(val searching: Boolean) : SearchEvent()
    data class UpdatePageCurrent(val pageCurrent: Int) : SearchEvent()
}
