/*
 * Drives the detail screen for one album. Screen actions either start a database subscription or
 * start playback, and the subscription sends results back as events. FetchLibrary collects the
 * album list on the IO dispatcher and posts UpdateLibrary for the album with the matching
 * idBoxStore. onEventTriggered then copies that album into viewState. The play and shuffle paths
 * read the current sound settings and pass them with the song to soundUseCase. SONG-type albums
 * are first written into the top of the queue and played with a null list, while other album types
 * are played with their song list.
 */
package co.garrebex.speakerconnect.ui.features.library.detail

import androidx.lifecycle.viewModelScope
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.music.AlbumType
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class LibraryDetailViewModel(
    private val songAlbumDatabaseUseCase: SongAlbumDatabaseUseCase,
    private val albumDatabaseUseCase: AlbumDatabaseUseCase,
    private val soundUseCase: SoundUseCase,
    private val localStorage: LocalStorage
) : BaseViewModel<LibraryDetailState, LibraryDetailEvent, LibraryDetailAction>() {

    /** The collector of the album shown now; a newer FetchLibrary cancels it. */
    private var jobFetchLibrary: Job? = null

    /**
     * Takes the first emitted value of each stored setting, suspending until each flow emits, so
     * it can only run inside a coroutine. Every play path calls it right before playSong, so the
     * settings read at that moment are applied.
     */
    private suspend fun getEffectArgs() = EffectArgs(
        preset = localStorage.presetEQ.first(),
        booster = localStorage.booster.first(),
        noiseCancellingEnabled = localStorage.getIsNoiseCancellingEnabled().first()
    )

    override fun initState(): LibraryDetailState {
        return LibraryDetailState()
    }

    override fun onEventTriggered(event: LibraryDetailEvent) {
        when (event) {
            is LibraryDetailEvent.UpdateLibrary -> {
                setState(viewState.value.copy(album = event.album))
            }
        }
    }

    override fun processAction(action: LibraryDetailAction) {
        when (action) {
            is LibraryDetailAction.FetchLibrary -> {
                // Without this, the earlier collector would keep running and could post its album
                // into the same state after the new one.
                jobFetchLibrary?.cancel()
                jobFetchLibrary = viewModelScope.launch(Dispatchers.IO) {
                    // Keeps collecting until another album is fetched, so later database
                    // changes to this album reach the state. If no album's idBoxStore matches, the
                    // state is left unchanged.
                    albumDatabaseUseCase.listAlbums.collectLatest { albumList ->
                        albumList.filter { it.idBoxStore == action.album?.idBoxStore }
                            .let {
                                if (it.isNotEmpty()) {
                                    // Only the first match is posted. If action.album is null, the
                                    // filter compares against null and matches entries whose
                                    // idBoxStore is null.
                                    postEvent(LibraryDetailEvent.UpdateLibrary(it[0]))
                                }
                            }
                    }
                }
            }

            is LibraryDetailAction.PlayLibrary -> {
                action.album?.songs?.let { songList ->
                    launchCatching {
                        if (songList.isNotEmpty()) {
                            // Non-SONG albums pass the whole list to playSong, starting at index
                            // 0. SONG albums go into the top of the queue instead, and their first
                            // song plays with a null list; a null first element plays nothing.
                            if (action.album.albumType != AlbumType.SONG) {
                                val song = songList[0]
                                soundUseCase.playSong(song, songList, getEffectArgs())
                            } else {
                                songAlbumDatabaseUseCase.addOrUpdateListTopQueueSong(songList.toList())
                                songList[0]?.let { song ->
                                    soundUseCase.playSong(song, null, getEffectArgs())
                                }
                            }
                        }
                    }
                }
            }

            is LibraryDetailAction.ShuffleLibrary -> {
                action.album?.songs?.let {
                    if (it.isNotEmpty()) {
                        launchCatching {
                            when (action.album.albumType) {
                                AlbumType.SONG -> {
                                    songAlbumDatabaseUseCase.addOrUpdateListTopQueueSong(it.toList())
                                    // Random.nextInt(size) picks an index from 0 until size, so
                                    // for 5 songs it returns 0 to 4. The isNotEmpty check above
                                    // keeps size above zero, which nextInt needs.
                                    it[Random.nextInt(it.size)]?.let { song ->
                                        soundUseCase.playSong(song, null, getEffectArgs())
                                    }
                                }

                                else -> {
                                    val song = it[0]
                                    soundUseCase.playSong(song, it, getEffectArgs())
                                }
                            }
                            // Runs after either branch, so shuffle is enabled even when the random
                            // pick is null and nothing was played.
                            soundUseCase.shuffle(isShuffle = true)
                        }
                    }
                }
            }

            is LibraryDetailAction.UnLike -> {
                // Called outside any coroutine, so unLikeSong is a plain function here, and this
                // branch leaves the view state untouched.
                songAlbumDatabaseUseCase.unLikeSong(action.song)
            }

            is LibraryDetailAction.PlayMusic -> {
                launchCatching {
                    // Both steps run in order inside one launchCatching, so an exception from this
                    // queue write means playSong is never reached.
                    songAlbumDatabaseUseCase.addOrUpdateTopQueueSong(action.song)
                    soundUseCase.playSong(
                        action.song,
                        null,
                        getEffectArgs()
                    )
                }
            }

            is LibraryDetailAction.AddToQueue -> {
                // Unlike PlayMusic, this only writes the song into the queue and starts no
                // playback.
                songAlbumDatabaseUseCase.addOrUpdateQueueSong(action.song)
            }
        }
    }
}
