/*
 * Builds the state for a three-tab library screen from the stored albums. On creation it posts a
 * fixed tab list. Then, for every album list the use case emits, it posts three filtered views:
 * all visible albums, podcasts and music. onEventTriggered applies each LibraryEvent by copying
 * the current LibraryState with one field replaced. processAction turns a page action into a page
 * event. Both init coroutines run on Dispatchers.IO, so their posts have no fixed order relative
 * to each other.
 */
package co.garrebex.speakerconnect.ui.features.library

import androidx.lifecycle.viewModelScope
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.data.music.AlbumType
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabData
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabType
import co.garrebex.speakerconnect.util.DatabaseConstant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

class LibraryViewModel(private val albumDatabaseUseCase: AlbumDatabaseUseCase) :
    BaseViewModel<LibraryState, LibraryEvent, LibraryAction>() {
    private val TAG: String = "LibraryViewModel"

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // The list order sets the tab order, and each tab is paired with the AlbumType it
            // shows.
            val listTab = mutableListOf<TabData>()
            listTab.add(
                TabData(
                    type = TabType.LIBRARY,
                    title = "Library",
                    albumType = AlbumType.MIX
                )
            )
            listTab.add(
                TabData(
                    type = TabType.MUSIC,
                    title = "Music",
                    albumType = AlbumType.SONG
                )
            )
            listTab.add(
                TabData(
                    type = TabType.PODCAST,
                    title = "Podcast",
                    albumType = AlbumType.PODCAST
                )
            )
            postEvent(LibraryEvent.UpdateTabData(listTab))

        }
        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels the block for an older emission when a newer list arrives, so
            // only the newest list's views are sure to be posted.
            albumDatabaseUseCase.listAlbums.collectLatest { listAlbum ->
                val listAll = listAlbum.filter {
                    // HIDDEN albums are removed first, so none of the three derived lists can
                    // contain them.
                    it.albumType != AlbumType.HIDDEN
                }
                postEvent(LibraryEvent.UpdateAllLibrary(listAll))
                val listPodcast = listAll.filter {
                    // MIX albums count as podcasts too, so a mix can appear in both the podcast
                    // and the music view.
                    it.albumType == AlbumType.PODCAST || it.albumType == AlbumType.MIX
                }
                postEvent(LibraryEvent.UpdatePodcastLibrary(listPodcast))
                // Recently played mixes are kept out of the music tab
                val listMusic = listAll.filter {
                    // Worked cases: a SONG album goes to music only, a PODCAST album to podcast
                    // only, and a MIX with any other name to both. A MIX named MUSIC_RECENT or
                    // PODCAST_RECENT goes to podcast and all, never to music.
                    it.albumType == AlbumType.SONG || (it.albumType == AlbumType.MIX && it.name != DatabaseConstant.MUSIC_RECENT && it.name != DatabaseConstant.PODCAST_RECENT)
                }
                postEvent(LibraryEvent.UpdateMusicLibrary(listMusic))
            }
        }
    }

    override fun initState(): LibraryState {
        return LibraryState()
    }

    override fun onEventTriggered(event: LibraryEvent) {
        when (event) {
            is LibraryEvent.UpdatePageCurrent -> {
                // Every branch copies the current state and changes a single field, so the other
                // fields keep their values.
                setState(viewState.value.copy(pageCurrent = event.pageCurrent))
            }

            is LibraryEvent.UpdateTabData -> {
                setState(viewState.value.copy(listTabs = event.listTabs))
            }

            is LibraryEvent.UpdateAllLibrary -> {
                // toList stores a new list rather than the event's own instance.
                setState(viewState.value.copy(listAllLibrary = event.data.toList()))
                Timber.apply {
                    tag(TAG)
                    // Logs only the first album's song count, which prints null when the list is
                    // empty or its songs are null.
                    d("Size event: ${viewState.value.listAllLibrary.firstOrNull()?.songs?.size}")
                }
            }

            is LibraryEvent.UpdateMusicLibrary -> {
                setState(viewState.value.copy(listMusicLibrary = event.data))
            }

            is LibraryEvent.UpdatePodcastLibrary -> {
                setState(viewState.value.copy(listPodcastLibrary = event.data))
            }
        }
    }

    override fun processAction(action: LibraryAction) {
        when (action) {
            is LibraryAction.PageAction -> {
                // The page change is not written to state here; it is forwarded as an event, like
                // the other updates.
                postEvent(LibraryEvent.UpdatePageCurrent(action.pageCurrent))
            }
        }
    }
}
