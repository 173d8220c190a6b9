/*
 * Drives a podcast detail screen: FetchEpisode starts two coroutines, one watching the stored
 * albums to decide whether this podcast is subscribed and one turning its feed into episode songs,
 * and both report back through events that onEventTriggered copies into the state. PlayEpisode,
 * LikeEpisode and Subscribe then act on that state. Playing hands the episode list to the sound
 * use case along with effect settings read from local storage. Subscribe either deletes the
 * matching album or creates one filled with the episodes, and it relies on isExistPodcast and
 * albumCurrent, which only the album collector started by FetchEpisode keeps current.
 */
package co.garrebex.speakerconnect.ui.features.podcast

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import co.garrebex.mlsearchkit.podcast.MLPodcast
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.AlbumType
import co.garrebex.speakerconnect.data.music.toSong
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase
import co.garrebex.speakerconnect.navigation.ScreenName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PodcastDetailViewModel(
    private val soundUseCase: SoundUseCase,
    private val albumSongAlbumDatabaseUseCase: SongAlbumDatabaseUseCase,
    private val albumDatabaseUseCase: AlbumDatabaseUseCase,
    private val localStorage: LocalStorage
) :
    BaseViewModel<PodcastDetailState, PodcastDetailEvent, PodcastDetailAction>() {

    /** The collector of the podcast shown now; a newer FetchEpisode cancels it. */
    private var jobExistPodcast: Job? = null

    /** The feed load of the podcast shown now; a newer FetchEpisode cancels it. */
    private var jobFetchEpisode: Job? = null

    override fun initState(): PodcastDetailState {
        return PodcastDetailState()
    }

    /**
     * Events are the only path that writes state here; each copies the current state and changes
     * only its own fields, so UpdateExistPodcast leaves listEpisode untouched and
     * UpdateListEpisode leaves the subscription fields untouched.
     */
    override fun onEventTriggered(event: PodcastDetailEvent) {
        when (event) {
            is PodcastDetailEvent.UpdateListEpisode -> {
                setState(
                    viewState.value.copy(
                        listEpisode = event.listEpisode
                    )
                )
            }

            is PodcastDetailEvent.UpdateExistPodcast -> {
                setState(
                    viewState.value.copy(
                        isExistPodcast = event.isExistPodcast,
                        albumCurrent = event.albumCurrent
                    )
                )
            }

        }
    }

    override fun processAction(action: PodcastDetailAction) {
        when (action) {
            is PodcastDetailAction.FetchEpisode -> {
                // Cancelling the previous collector first keeps a flag computed for an earlier
                // podcast from overwriting the one for the new podcast.
                jobExistPodcast?.cancel()
                jobExistPodcast = viewModelScope.launch(Dispatchers.IO) {
                    // This collector runs until another podcast is fetched, so the subscribed flag
                    // is recomputed on every change to the stored albums. A podcast counts as subscribed when an
                    // album has the same name, and the first such album wins.
                    albumDatabaseUseCase.listAlbums.collectLatest {
                        // indexOfFirst gives -1 when no album matches, for example three stored
                        // albums with other names, and the else branch then clears albumCurrent to
                        // null.
                        val index = it.indexOfFirst { album -> album.name == action.song?.name }
                        if (index >= 0) {
                            postEvent(
                                PodcastDetailEvent.UpdateExistPodcast(
                                    true,
                                    it[index]
                                )
                            )
                        } else {
                            postEvent(
                                PodcastDetailEvent.UpdateExistPodcast(
                                    false,
                                    null
                                )
                            )
                        }
                    }
                }
                // showLoading runs before the launch. A null feed URL hides the loader at once. A
                // cancelled load returns early without hiding, so hiding is left to the newer
                // fetch that cancelled it.
                jobFetchEpisode?.cancel()
                showLoading()
                jobFetchEpisode = viewModelScope.launch(Dispatchers.IO) {
                    val urlBeforePlay = action.song?.urlBeforePlay
                    if (urlBeforePlay == null) {
                        hideLoading()
                        return@launch
                    } else {
                        // A null feed from loadFeed makes the list null, so nothing is posted and
                        // only the loader is hidden.
                        val podcast = MLPodcast.loadFeed(urlBeforePlay)
                        // Every episode takes the thumbnail and artist of the podcast song, so all
                        // episodes share the podcast's artwork and artist.
                        val list = podcast?.episodes?.map { episode ->
                            episode.toSong().copy(
                                thumbnail = action.song.thumbnail,
                                artistSong = action.song.artistSong
                            )
                        }
                        // The feed load can take a long time, and this check keeps a cancelled
                        // fetch from posting an older podcast's episodes over the newer one.
                        if (!isActive) return@launch
                        // A null or empty result leaves the previously shown listEpisode in place.
                        if (!list.isNullOrEmpty()) {
                            postEvent(PodcastDetailEvent.UpdateListEpisode(list))
                        }
                    }
                    hideLoading()
                }
            }

            is PodcastDetailAction.PlayEpisode -> {
                launchCatching {
                    // With no chosen episode, playback starts from the first episode and queues
                    // the whole list. With no episodes, nothing plays, yet the navigation below
                    // still runs.
                    if (action.songPlay == null) {
                        viewState.value.listEpisode.let {
                            if (it.isNotEmpty()) soundUseCase.playSong(
                                it[0],
                                it,
                                getEffectArgs()
                            )
                        }
                    } else {
                        soundUseCase.playSong(
                            action.songPlay,
                            viewState.value.listEpisode,
                            getEffectArgs()
                        )
                    }
                    // Navigation runs in the same coroutine after playSong, so it waits until the
                    // effect settings have been read.
                    action.navController.navigate(ScreenName.PlayMusicScreen.route)
                }
            }
            is PodcastDetailAction.LikeEpisode -> {
                action.song?.let { albumSongAlbumDatabaseUseCase.likeSong(it) }
            }

            is PodcastDetailAction.Subscribe -> {
                // The album takes the podcast song's name, which is the key the collector compares
                // to detect a subscription; a null song gives an empty name.
                val album =
                    Album(
                        name = action.song?.name ?: "",
                        albumType = AlbumType.PODCAST
                    )
                // Subscribe toggles: when already subscribed it deletes albumCurrent, and if
                // albumCurrent is null nothing is deleted and no toast is shown.
                if (viewState.value.isExistPodcast) {
                    viewState.value.albumCurrent?.let {
                        albumDatabaseUseCase.deleteAlbum(it)
                        Toast.makeText(
                            SpeakerConnectApplication.instance().applicationContext,
                            "Unsubscribe“${it.name}” suggest",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // When the episodes are not loaded yet, the feed is fetched again so the new
                    // album can hold them.
                    if (viewState.value.listEpisode.isEmpty()) {
                        viewModelScope.launch(Dispatchers.IO) {
                            val urlBeforePlay = action.song?.urlBeforePlay
                            if (urlBeforePlay == null) {
                                return@launch
                            } else {
                                val podcast = MLPodcast.loadFeed(urlBeforePlay)
                                val list = podcast?.episodes?.map { episode ->
                                    episode.toSong().copy(
                                        thumbnail = action.song.thumbnail,
                                        artistSong = action.song.artistSong
                                    )
                                }
                                // A feed that fails to load still leads to an album with no songs
                                // being created and marked as subscribed.
                                list?.let { it1 -> album.songs.addAll(it1) }
                                albumDatabaseUseCase.createAlbum(album)
                                // This sets the subscribed state right away; the collector started
                                // by FetchEpisode posts again once the database change reaches
                                // listAlbums.
                                postEvent(
                                    PodcastDetailEvent.UpdateExistPodcast(
                                        true,
                                        album
                                    )
                                )
                            }
                        }
                    } else {
                        // Episodes that are already loaded are reused, so this branch makes no
                        // network call.
                        album.songs.addAll(viewState.value.listEpisode)
                        albumDatabaseUseCase.createAlbum(album)
                        postEvent(PodcastDetailEvent.UpdateExistPodcast(true, album))
                        Toast.makeText(
                            SpeakerConnectApplication.instance().applicationContext,
                            "Subscribed ${action.song?.name}” suggest",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Each of the three settings is the first value of its local storage flow, so this suspends
     * until all three have emitted once.
     */
    private suspend fun getEffectArgs(): EffectArgs {
        return EffectArgs(
            preset = localStorage.presetEQ.first(),
            booster = localStorage.booster.first(),
            noiseCancellingEnabled = localStorage.getIsNoiseCancellingEnabled().first()
        )
    }
}
