/*
 * ViewModel behind a song or album action sheet, covering queueing, play next, liking, subscribing
 * to podcast suggestions, deleting suggestion albums and checking like status. Two collectors
 * started in init keep the playing song and the add-to-queue limit flag in state. Actions call the
 * database and sound use cases, show a toast, and post ActionSongEvent values, which
 * onEventTriggered copies into ActionSongState. Subscribe and AddLikeSong choose their direction
 * from isLikeOfSong, so that flag must first be set by CheckIsLikeOfSong or an earlier toggle.
 */
package co.garrebex.speakerconnect.ui.features.queuebottom

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import co.garrebex.mlsearchkit.podcast.MLPodcast
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.data.analytics.AnalyticHelper
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.AlbumType
import co.garrebex.speakerconnect.data.music.SongType
import co.garrebex.speakerconnect.data.music.toSong
import co.garrebex.speakerconnect.data.remote_config.RemoteConfigService
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * Holds ActionSongState, receives ActionSongAction from the UI, and routes its own ActionSongEvent
 * values back into state through BaseViewModel.
 */
class ActionSongViewModel(
    private val songAlbumDatabaseUseCase: SongAlbumDatabaseUseCase,
    private val albumDatabaseUseCase: AlbumDatabaseUseCase,
    private val soundUseCase: SoundUseCase,
    private val connectSDKUseCase: ConnectSDKUseCase,
    private val localStorage: LocalStorage
) :
    BaseViewModel<
            ActionSongState,
            ActionSongEvent,
            ActionSongAction>() {

    /**
     * Both collectors live as long as viewModelScope and restart their body on every new emission
     * because they use collectLatest.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            // The current song is posted as an event rather than set directly, so onEventTriggered
            // stores it in songPlaying, which AddToQueue reads to decide whether to start
            // playback.
            soundUseCase.getSongPlayCurrent().collectLatest {
                postEvent(ActionSongEvent.UpdateSongPlaying(it))
            }
        }
        viewModelScope.launch {
            localStorage.countAddToQuery.collectLatest { countAddToQuery ->
                val viewModel = viewState.value
                // The flag turns on at the limit, not above it: with a remote limit of 5, a count
                // of 4 gives false and a count of 5 gives true.
                val isAddToQueryLimit =
                    countAddToQuery >= RemoteConfigService.countLimitAddToQuery()
                // Increments written by AddToQueue flow back through this collector, so the flag
                // updates without any further call.
                setState(viewModel.copy(limitAddToQuery = isAddToQueryLimit))
            }
        }
    }

    /**
     * Takes a snapshot of the stored EQ preset, booster and noise-cancelling setting at call time,
     * suspending until each flow emits its first value.
     */
    private suspend fun getEffectArgs(): EffectArgs {
        return EffectArgs(
            preset = localStorage.presetEQ.first(),
            booster = localStorage.booster.first(),
            noiseCancellingEnabled = localStorage.getIsNoiseCancellingEnabled().first()
        )
    }

    override fun initState(): ActionSongState = ActionSongState()
    /**
     * Each event replaces one field through copy, leaving the rest of the state untouched.
     */
    override fun onEventTriggered(event: ActionSongEvent) {
        when (event) {
            is ActionSongEvent.UpdateSongPlaying -> {
                val viewModel = viewState.value
                setState(viewModel.copy(songPlaying = event.songPlaying))
            }
            is ActionSongEvent.UpdateLikeOfSong -> {
                val viewModel = viewState.value
                val isLikedOfSong = event.isLikeOfSong
                setState(viewModel.copy(isLikeOfSong = isLikedOfSong))
            }
        }
    }

    override fun processAction(action: ActionSongAction) {
        when (action) {
            is ActionSongAction.AddToQueue -> {
                // viewModelScope runs on the main dispatcher by default, so the toasts below can
                // be shown without switching context.
                viewModelScope.launch {
                    // The counter is read and rewritten for every AddToQueue action, before the
                    // song or album is inspected.
                    val countAdd = localStorage.countAddToQuery.first()
                    localStorage.updateCountAddToQuery(countAdd + 1)
                    val songOfQueue = action.song
                    val albumOfQueue = action.album
                    // When both a song and an album are supplied, only the song is queued.
                    if (songOfQueue != null) {
                        songAlbumDatabaseUseCase.addOrUpdateQueueSong(songOfQueue)
                        Toast.makeText(
                            SpeakerConnectApplication.instance().applicationContext,
                            "Add to “${songOfQueue.name}” queue",
                            Toast.LENGTH_SHORT
                        ).show()
                        // The queue is refreshed only after the database write, so the sound layer
                        // sees the new entry.
                        soundUseCase.updateQueue()
                        val viewModel = viewState.value
                        val songPlaying = viewModel.songPlaying
                        // Playback starts only when no song is playing, using the effect settings
                        // saved at this moment. The check uses the last songPlaying value that
                        // reached state.
                        if (songPlaying == null) {
                            soundUseCase.playTopSong(getEffectArgs())
                        }
                    } else if (albumOfQueue != null) {
                        // Like the single-song branch, this refreshes the queue and starts
                        // playback when nothing is playing.
                        songAlbumDatabaseUseCase.addOrUpdateQueueSong(albumOfQueue.songs)
                        Toast.makeText(
                            SpeakerConnectApplication.instance().applicationContext,
                            "Add to “${albumOfQueue.name}” queue",
                            Toast.LENGTH_SHORT
                        ).show()
                        soundUseCase.updateQueue()
                        if (viewState.value.songPlaying == null) {
                            soundUseCase.playTopSong(getEffectArgs())
                        }
                    }
                }
            }

            is ActionSongAction.NextPlay -> {
                // Forwards the song and album unchanged to the sound use case, on the caller's
                // thread and without a toast or state change.
                soundUseCase.addNextSong(action.song, action.album)
            }

            is ActionSongAction.Subscribe -> {
                val songSuggest = action.song
                // The suggestion album is named after the song, or given an empty name when there
                // is no song. Only the subscribe branch fills and saves it.
                val suggest = Album(
                    name = songSuggest?.name ?: "",
                    albumType = AlbumType.PODCAST
                )
                val viewModel = viewState.value
                // When the flag is false, this branch subscribes by building and saving the album.
                // When it is true, it unsubscribes by looking up an album with the song's name.
                if (viewModel.isLikeOfSong.not()) {
                    // Runs on IO because the podcast feed is loaded over the network here.
                    viewModelScope.launch(Dispatchers.IO) {
                        // Without a song or a feed URL, the coroutine ends silently, with no
                        // album, toast or event.
                        val currentPodcast =
                            songSuggest ?: return@launch
                        val url =
                            currentPodcast.urlBeforePlay
                                ?: return@launch
                        // A feed that fails to load or has no episodes yields an empty list, so
                        // the album is still created but has no songs.
                        val episodes =
                            MLPodcast.loadFeed(
                                url
                            )?.episodes
                        suggest.songs.addAll(
                            episodes?.map {
                                // Each episode takes the parent podcast's thumbnail and artist in
                                // place of its own values.
                                it.toSong().copy(
                                    thumbnail =
                                    currentPodcast.thumbnail,
                                    artistSong =
                                    currentPodcast.artistSong
                                )
                            } ?: emptyList()
                        )
                        albumDatabaseUseCase.createAlbum(
                            suggest
                        )
                        // The toast is moved to the main thread because this coroutine runs on IO.
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                SpeakerConnectApplication.instance().applicationContext,
                                "Subscribed ${currentPodcast.name} suggest",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        // Posted only after the album exists, so the sheet shows the subscribed
                        // state.
                        postEvent(ActionSongEvent.UpdateLikeOfSong(isLikeOfSong = true))
                    }
                } else {
                    // Runs synchronously on the caller's thread. If no song name is given or no
                    // album matches it, nothing is deleted and no toast or event follows.
                    action.song?.name?.let {
                        val currentAlbum = songAlbumDatabaseUseCase.getAlbumFormName(it)
                        currentAlbum?.let {
                            albumDatabaseUseCase.deleteAlbum(it)
                            Toast.makeText(
                                SpeakerConnectApplication.instance().applicationContext,
                                "Unsubscribe “${action.song?.name}” suggest",
                                Toast.LENGTH_SHORT
                            ).show()
                            postEvent(
                                ActionSongEvent.UpdateLikeOfSong(
                                    isLikeOfSong = false
                                )
                            )
                        }
                    }
                }
            }

            is ActionSongAction.AddLikeSong -> {
                // With a song, the like state toggles. With no song, the run block below handles
                // the album instead.
                action.song?.let {
                    val viewModel = viewState.value
                    if (viewModel.isLikeOfSong) {
                        // Unliking happens synchronously. Liking needs a coroutine, because it
                        // first waits for the connected device to tag the analytics event.
                        songAlbumDatabaseUseCase.unLikeSong(it)
                        Toast.makeText(
                            SpeakerConnectApplication.instance().applicationContext,
                            "Unlike “${it.name}”",
                            Toast.LENGTH_SHORT
                        ).show()
                        postEvent(ActionSongEvent.UpdateLikeOfSong(isLikeOfSong = false))
                    } else {
                        viewModelScope.launch {
                            val device = connectSDKUseCase.deviceConnected().first()
                            // When no device is connected, the manufacturer is sent as an empty
                            // string.
                            val manufacture = device?.manufacturer ?: ""
                            songAlbumDatabaseUseCase.likeSong(it)
                            // Only liking sends an analytics event; unliking does not.
                            AnalyticHelper.sendEventFavorite(
                                screenName = "PLAY_MUSIC_SCREEN",
                                sourceName = "USER_ACTION",
                                playType = it.songType?.name.orEmpty(),
                                deviceName = manufacture
                            )
                            Toast.makeText(
                                SpeakerConnectApplication.instance().applicationContext,
                                "Add to “${it.name}” like",
                                Toast.LENGTH_SHORT
                            ).show()
                            postEvent(ActionSongEvent.UpdateLikeOfSong(isLikeOfSong = true))
                        }
                    }
                } ?: run {
                    // This path only likes the album's songs. It posts no event, so isLikeOfSong
                    // keeps its previous value.
                    action.album?.let {
                        songAlbumDatabaseUseCase.likeSong(it.songs)
                        Toast.makeText(
                            SpeakerConnectApplication.instance().applicationContext,
                            "Add to “${it.name}” like",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            is ActionSongAction.AddToPlaylist -> {
            }

            is ActionSongAction.DeleteAlbum -> {
                // Deletes the album and shows a toast without touching state, so any list update
                // must come from the album use case itself.
                albumDatabaseUseCase.deleteAlbum(
                    album = action.album
                )
                Toast.makeText(
                    SpeakerConnectApplication.instance().applicationContext,
                    "Remove “${action.album.name}” suggest",
                    Toast.LENGTH_SHORT
                ).show()
            }

            is ActionSongAction.CheckIsLikeOfSong -> {
                // The check depends on the song type. Types not listed below post nothing, which
                // leaves isLikeOfSong at its last value.
                when (action.song.songType) {
                    SongType.YOUTUBE_MUSIC,
                    SongType.SOUND_COULD,
                        -> {
                        // A song counts as liked when any entry in the liked-music album has the
                        // same idSong. A missing album or no match both lead to false.
                        val isLikedSong =
                            songAlbumDatabaseUseCase.getLikeMusic()?.songs?.filter {
                                it.idSong ==
                                        action.song.idSong
                            }
                        if (isLikedSong.isNullOrEmpty()
                                .not()
                        ) {
                            postEvent(ActionSongEvent.UpdateLikeOfSong(isLikeOfSong = true))
                        } else {
                            postEvent(
                                ActionSongEvent.UpdateLikeOfSong(
                                    isLikeOfSong = false
                                )
                            )
                        }
                    }

                    SongType.PODCAST -> {
                        // Same rule as for music, but checked against the liked-podcast album.
                        val isLikedPodcast =
                            songAlbumDatabaseUseCase.getLikePodcast()?.songs?.filter {
                                it.idSong ==
                                        action.song.idSong
                            }
                        if (isLikedPodcast.isNullOrEmpty()
                                .not()
                        ) {
                            postEvent(ActionSongEvent.UpdateLikeOfSong(isLikeOfSong = true))
                        } else {
                            postEvent(
                                ActionSongEvent.UpdateLikeOfSong(
                                    isLikeOfSong = false
                                )
                            )
                        }
                    }

                    SongType.GROUP_PODCAST -> {
                        // Reads the current value of the album list rather than collecting it, so
                        // albums saved after this call are not seen.
                        val suggests = albumDatabaseUseCase.listAlbums.value
                        // The match is by name, which fits Subscribe naming its album after the
                        // song. After subscribing to "Daily", an album "Daily" exists, the index
                        // is at least 0, and the flag becomes true.
                        val currentAlbum =
                            suggests.indexOfFirst {
                                it.name ==
                                        action.song.name
                            }
                        if (currentAlbum >= 0) postEvent(ActionSongEvent.UpdateLikeOfSong(isLikeOfSong = true))
                        else postEvent(
                            ActionSongEvent.UpdateLikeOfSong(
                                isLikeOfSong = false
                            )
                        )
                        return
                    }

                    else -> {}
                }
            }
        }
    }
}
