/*
 * Immutable search UI state: tabs and pageCurrent drive the results pager, and listSearch feeds
 * recent searches. The defaults give an empty first-page state.
 */
package co.garrebex.speakerconnect.ui.features.search

import co.garrebex.speakerconnect.base.BaseState
import co.garrebex.speakerconnect.data.search.SearchLocal
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabData

data class SearchState(
    val listTabs: List<TabData> = emptyList(),
    val pageCurrent: Int = 0,
    val listSearch: List<SearchLocal> = emptyList(),
    val searching: Boolean = false,
    val textSearch: String = ""
) : BaseState()
