/*
 * Drives a search-results screen with podcast, YouTube and SoundCloud tabs, and forwards song
 * actions such as queueing, liking, adding to an album and playback. Requests arrive in
 * processAction, which either replays a tab's cached list or starts a background search. Every
 * result then goes back through postEvent to onEventTriggered, the only place setState is called
 * in this class. The state keeps each tab's list and last query beside the shared listSongs shown
 * on screen, and the YouTube and SoundCloud searches also keep a paging token in a field. YouTube
 * paging needs a successful first search to have set that token before LoadMore does anything.
 */
package co.garrebex.speakerconnect.ui.features.search.tab

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import co.garrebex.mlsearchkit.mlsearch.MLGoogleSearch
import co.garrebex.mlsearchkit.mlsearch.models.MLGoogleSearchContinuationRequest
import co.garrebex.mlsearchkit.mlsearch.models.MLGoogleSearchType
import co.garrebex.mlsearchkit.podcast.MLPodcast
import co.garrebex.mlsearchkit.podcast.models.SearchItem
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.music.toSong
import co.garrebex.speakerconnect.data.music.toSongSoundCLoud
import co.garrebex.speakerconnect.data.music.toYoutubeSong
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The view model holds no result lists itself apart from the paging tokens. Results live in
 * viewState, so a tab reopened with the same query is served from the state without a network
 * call.
 */
class ResultSearchViewModel(
    private val songAlbumDatabaseUseCase: SongAlbumDatabaseUseCase,
    private val soundUseCase: SoundUseCase,
    private val localStorage: LocalStorage
) : BaseViewModel<ResultSearchState, ResultSearchEvent, ResultSearchAction>() {

    /**
     * These hold the tokens returned by the last search callback for each source. The YouTube
     * token is consumed and replaced by LoadMore. The SoundCloud token is set here but is not read
     * by any shown paging branch.
     */
    var continuationSoundCloud: MLGoogleSearchContinuationRequest? = null
    var continuationYoutube: MLGoogleSearchContinuationRequest? = null
    private var keyContinue: String? = null
    val TAG = "ResultSearchViewModel"

    /**
     * Takes the current first value of each of the three stored settings in turn, suspending until
     * each flow emits. The bundled result is then handed to playback.
     */
    private suspend fun getEffectArgs(): EffectArgs {
        val presetEQ = localStorage.presetEQ.first()
        val booster = localStorage.booster.first()
        val isNoiseCancellingEnabled = localStorage.getIsNoiseCancellingEnabled().first()
        return EffectArgs(presetEQ, booster, isNoiseCancellingEnabled)
    }

    /**
     * Every list and search key starts from the ResultSearchState defaults.
     */
    override fun initState() = ResultSearchState()

    /**
     * Each event writes both the on-screen listSongs and the cache of the tab named in the event.
     * Showing a tab and refreshing its cache are therefore one step.
     */
    override fun onEventTriggered(event: ResultSearchEvent) {
        when (event) {
            is ResultSearchEvent.UpdateListSongs -> {
                // Tab types other than the three handled here change nothing.
                when (event.tabType) {
                    TabType.PODCAST -> {
                        setState(
                            viewState.value.copy(
                                listSongs = event.listSongs,
                                listPodcast = event.listSongs
                            )
                        )
                    }

                    // Both fields get their own fresh mutable copy, so the cached listYoutube is a
                    // separate MutableList object. LoadMore appends to it in place and then
                    // reposts it, which makes a new copy for listSongs.
                    TabType.YOUTUBE -> {
                        setState(
                            viewState.value.copy(
                                listSongs = event.listSongs.toMutableList(),
                                listYoutube = event.listSongs.toMutableList()
                            )
                        )
                    }

                    TabType.SOUNDCLOUD -> {
                        setState(
                            viewState.value.copy(
                                listSongs = event.listSongs,
                                listSoundCloud = event.listSongs
                            )
                        )
                    }

                    else -> {}
                }
            }

            is ResultSearchEvent.UpdateKeySearch -> {
                // The stored key is the query the cached list belongs to. processAction compares
                // it with the new text to decide whether to reuse the cache.
                when (event.tabType) {
                    TabType.PODCAST -> {
                        setState(
                            viewState.value.copy(
                                keySearchPodcast = event.keySearch
                            )
                        )
                    }

                    TabType.YOUTUBE -> {
                        setState(
                            viewState.value.copy(
                                keySearchYT = event.keySearch
                            )
                        )
                    }

                    TabType.SOUNDCLOUD -> {
                        setState(
                            viewState.value.copy(
                                keySearchSoundCloud = event.keySearch
                            )
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Each FetchSearch branch first checks the tab's cache, then clears the tab and shows loading,
     * then searches on Dispatchers.IO. Results come back as events rather than direct state
     * writes.
     */
    override fun processAction(action: ResultSearchAction) {
        when (action) {
            is ResultSearchAction.FetchSearch -> {
                when (action.tabType) {
                    TabType.PODCAST -> {
                        // Reuse needs both a non-empty cache and the same query. For example, an
                        // earlier search for "news" that found nothing leaves listPodcast empty,
                        // so asking for "news" again searches anew.
                        if (viewState.value.listPodcast.isNotEmpty() && viewState.value.keySearchPodcast == action.textSearch) {
                            postEvent(
                                ResultSearchEvent.UpdateListSongs(
                                    viewState.value.listPodcast,
                                    tabType = action.tabType
                                )
                            )
                        } else {
                            // Posting an empty list clears both listSongs and the cached
                            // listPodcast before the search starts. If the search fails, the tab
                            // stays empty.
                            postEvent(ResultSearchEvent.UpdateListSongs(arrayListOf(), action.tabType))
                            showLoading()
                            viewModelScope.launch(Dispatchers.IO) {
                                try {
                                    // The search asks for at most 20 podcast results. The call
                                    // runs inside the launched coroutine, so it blocks only an IO
                                    // thread.
                                    val listPodcast: List<SearchItem> = MLPodcast.search(
                                        query = action.textSearch,
                                        maxResults = 20
                                    )
                                    // An empty result posts no list, so the tab keeps the empty
                                    // list set before the search.
                                    if (listPodcast.isNotEmpty()) {
                                        val listSongs = listPodcast.map { it.toSong() }.toMutableList()
                                        postEvent(
                                            ResultSearchEvent.UpdateListSongs(
                                                listSongs,
                                                action.tabType
                                            )
                                        )
                                    }
                                    // The key is recorded even when no podcasts were found.
                                    // Because the cached list is empty, the next identical query
                                    // still searches again.
                                    hideLoading()
                                    postEvent(
                                        ResultSearchEvent.UpdateKeySearch(
                                            action.textSearch,
                                            action.tabType
                                        )
                                    )
                                } catch (e: Exception) {
                                    Timber.tag(TAG).e(e)
                                    hideLoading()
                                }
                            }
                        }
                    }

                    TabType.YOUTUBE -> {
                        // keyContinue is written here and nowhere else in the shown code.
                        keyContinue = ""
                        // A blank query also reuses a non-empty cache whatever key it was stored
                        // under. Switching back to the tab with an empty search box therefore
                        // shows the previous YouTube results.
                        if (viewState.value.listYoutube.isNotEmpty() && (viewState.value.keySearchYT == action.textSearch || action.textSearch.isBlank())) {
                            postEvent(
                                ResultSearchEvent.UpdateListSongs(
                                    viewState.value.listYoutube,
                                    tabType = action.tabType
                                )
                            )
                        } else {
                            // A new search resets the paging token; cached results (a tab shown
                            // again) keep the token of the page they end with.
                            continuationYoutube = null
                            showLoading()
                            postEvent(ResultSearchEvent.UpdateListSongs(arrayListOf(), action.tabType))
                            viewModelScope.launch(Dispatchers.IO) {
                                try {
                                    // Results arrive through the callback, not a return value. The
                                    // try block catches exceptions raised while the search call
                                    // runs.
                                    MLGoogleSearch.search(
                                        query = action.textSearch,
                                        type = MLGoogleSearchType.YOUTUBE
                                    ) { list, _, continuationRequest, isSuccess ->
                                        if (isSuccess) {
                                            // The token is replaced only on success. A failed
                                            // callback leaves it null, because it was reset just
                                            // before this search.
                                            continuationYoutube = continuationRequest
                                            val listSongs = list.map { it.toYoutubeSong() }.toMutableList()
                                            postEvent(
                                                ResultSearchEvent.UpdateListSongs(
                                                    listSongs,
                                                    action.tabType
                                                )
                                            )
                                        }
                                        // The key is posted even when isSuccess is false. The
                                        // cached list stays empty, so the same query will search
                                        // again.
                                        postEvent(
                                            ResultSearchEvent.UpdateKeySearch(
                                                action.textSearch,
                                                action.tabType
                                            )
                                        )
                                        hideLoading()
                                    }
                                } catch (e: Exception) {
                                    Timber.tag(TAG).e(e)
                                    hideLoading()
                                }
                            }
                        }
                    }

                    TabType.SOUNDCLOUD -> {
                        // Unlike YouTube, the SoundCloud token is reset on every fetch, including
                        // when the cached list is reused.
                        continuationSoundCloud = null
                        if (viewState.value.listSoundCloud.isNotEmpty() && viewState.value.keySearchSoundCloud == action.textSearch) {
                            postEvent(
                                ResultSearchEvent.UpdateListSongs(
                                    viewState.value.listSoundCloud,
                                    tabType = action.tabType
                                )
                            )
                        } else {
                            postEvent(ResultSearchEvent.UpdateListSongs(arrayListOf(), action.tabType))
                            showLoading()
                            viewModelScope.launch(Dispatchers.IO) {
                                try {
                                    MLGoogleSearch.search(
                                        query = action.textSearch,
                                        type = MLGoogleSearchType.SOUND_CLOUD
                                    ) { list, _, continuationRequest, isSuccess ->
                                        continuationSoundCloud = continuationRequest
                                        if (isSuccess) {
                                            val listSongs = list.map { it.toSongSoundCLoud() }.toMutableList()
                                            postEvent(
                                                ResultSearchEvent.UpdateListSongs(
                                                    listSongs,
                                                    action.tabType
                                                )
                                            )
                                        }
                                        hideLoading()
                                        postEvent(
                                            ResultSearchEvent.UpdateKeySearch(
                                                action.textSearch,
                                                action.tabType
                                            )
                                        )
                                    }
                                } catch (e: Exception) {
                                    Timber.tag(TAG).e(e)
                                    hideLoading()
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }

            is ResultSearchAction.AddQueue -> {
                // Queue, like and library actions call the use case straight from this method,
                // with no coroutine launched here.
                songAlbumDatabaseUseCase.addOrUpdateQueueSong(action.song)
            }

            is ResultSearchAction.AddHeart -> {
                songAlbumDatabaseUseCase.likeSong(action.song)
            }

            is ResultSearchAction.AddLibrary -> {
                // Nothing is added when the album is null, yet the toast below is shown in both
                // cases. Its text uses the song's name.
                action.album?.let { songAlbumDatabaseUseCase.addSongToAlbum(action.song, it) }
                Toast.makeText(
                    SpeakerConnectApplication.instance().applicationContext,
                    "Add to “${action.song.name}” playlist",
                    Toast.LENGTH_SHORT
                ).show()
            }

            is ResultSearchAction.PlayMusic -> {
                // The three effect settings are read before playSong is called, so playback starts
                // with the values stored at that moment. The second argument is passed as null.
                launchCatching {
                    val effectArgs = getEffectArgs()
                    soundUseCase.playSong(action.song, null, effectArgs)
                }
            }

            is ResultSearchAction.LoadMore -> {
                // Only the YouTube tab pages. LoadMore on any other tab does nothing.
                when (action.tabType) {
                    TabType.YOUTUBE -> {
                        Timber.tag(TAG).d("LoadMore YT")
                        // With no token, either no successful search has happened or the last one
                        // failed, so the request is ignored and no loading indicator is touched.
                        if (continuationYoutube != null) {
                            viewModelScope.launch(Dispatchers.IO) {
                                try {
                                    // The not-null assertion reads the field again inside the
                                    // coroutine. A new YouTube fetch that resets the token to null
                                    // in between would make it throw, and the catch below would
                                    // log that.
                                    MLGoogleSearch.searchYoutubeWithContinuation(continuationYoutube!!) { list, _, request, isSuccess ->
                                        if (isSuccess) {
                                            // Storing the new token lets the next LoadMore ask for
                                            // the page after this one. For example, two successful
                                            // calls after a first page of results fetch the second
                                            // and then the third page.
                                            continuationYoutube = request
                                            val listAdd = list.map { it.toYoutubeSong() }
                                            // Appends the next page to the current YouTube list in place
                                            (viewState.value.listYoutube as MutableList).addAll(
                                                listAdd
                                            )
                                            // Reposting the grown list copies it into listSongs
                                            // and also reassigns listYoutube. The screen sees the
                                            // appended items only through this event.
                                            postEvent(
                                                ResultSearchEvent.UpdateListSongs(
                                                    viewState.value.listYoutube,
                                                    action.tabType
                                                )
                                            )
                                        }
                                        // hideLoading runs after every callback, even though this
                                        // branch never calls showLoading.
                                        hideLoading()
                                    }
                                } catch (e: Exception) {
                                    Timber.tag(TAG).e(e)
                                    hideLoading()
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
