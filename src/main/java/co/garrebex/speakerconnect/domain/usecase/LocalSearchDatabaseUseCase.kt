/*
 * Keeps an observable copy of every SearchLocal row in an ObjectBox box. A coroutine on the IO
 * dispatcher collects the box's change subscription and reloads the full list into a state flow.
 * The constructor also loads the list once directly, so readers have data before any notification
 * arrives. Writes go straight to the box, and the list catches up through the subscription.
 */
package co.garrebex.speakerconnect.domain.usecase

import co.garrebex.speakerconnect.data.search.SearchLocal
import co.garrebex.speakerconnect.data.search.SearchLocal_

import io.objectbox.BoxStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

import io.objectbox.kotlin.toFlow


class LocalSearchDatabaseUseCase(private val boxStore: BoxStore) {

    private val TAG = "LocalSearchDatabaseUseCase"
    private val searchStore = boxStore.boxFor(SearchLocal::class.java)
    val subscribeStore: Flow<Class<SearchLocal>> = boxStore.subscribe(SearchLocal::class.java).toFlow()
    private val _listSearch = MutableStateFlow<List<SearchLocal>>(mutableListOf())
    var searchSongs: StateFlow<List<SearchLocal>> = _listSearch.asStateFlow()

    init {
        // Reload the whole list whenever the SearchLocal box changes
        CoroutineScope(Dispatchers.IO).launch {
            subscribeStore.collectLatest {
                _listSearch.update { searchStore.all }
            }
        }
        _listSearch.update { searchStore.all }
    }

    fun addOrUpdateSong(searchLocal: SearchLocal) {
        val query = searchStore.query(
            SearchLocal_.textSearch.equal(searchLocal.textSearch)
        ).build()
        val allKeywordInSearchStore = query.find()
        if (allKeywordInSearchStore.isNotEmpty()) {
            // Copying the stored row's idBoxStore makes put overwrite that row instead of
            // inserting a new one, so a repeated textSearch keeps a single entry; when several
            // rows already match, only the first is overwritten.
            val mItem = searchLocal.copy(idBoxStore = allKeywordInSearchStore[0].idBoxStore)
            searchStore.put(mItem)
        } else {
            searchStore.put(searchLocal)
        }
        query.close()
    }

    fun removeSong(id: Long) {
        searchStore.remove(id)
    }

}
