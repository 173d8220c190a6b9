/*
 * Lists the actions the search screen can send: a new query, removing one stored SearchLocal
 * entry, a change of page, or cancelling the search.
 */
package co.garrebex.speakerconnect.ui.features.search

import co.garrebex.speakerconnect.data.search.SearchLocal

/**
 * User actions on the search screen.
 */
sealed class SearchAction {
    data class SearchSong(val textSearch: String) : SearchAction()
    data class RemoveLocalSearch(val local: SearchLocal) : SearchAction()
    data class PageAction(val pageCurrent: Int) : SearchAction()
    object CancelSearch : SearchAction()
}
