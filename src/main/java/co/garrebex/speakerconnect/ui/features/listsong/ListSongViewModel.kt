/*
 * Keeps the song list screen's state in sync with playback and turns user actions into use-case
 * calls. Two IO coroutines started in init collect the currently playing song and the suggestion
 * list, and post each value as an event. onEventTriggered copies each event's payload into one
 * field of ListSongState. processAction sends actions to SoundUseCase or SongAlbumDatabaseUseCase,
 * and only PlayMusic runs inside launchCatching.
 */
package co.garrebex.speakerconnect.ui.features.listsong

import androidx.lifecycle.viewModelScope
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import logging.Logger

class ListSongViewModel(
    private val soundUseCase: SoundUseCase,
    private val songAlbumDatabaseUseCase: SongAlbumDatabaseUseCase,
    private val localStorage: LocalStorage
) :
    BaseViewModel<ListSongState, ListSongEvent, ListSongAction>() {
    val TAG = "ListSongViewModel"

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels the block for an older value if a newer one arrives before
            // postEvent finishes.
            soundUseCase.getSongPlayCurrent().collectLatest {
                postEvent(ListSongEvent.UpdateSongPlaying(it))
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            soundUseCase.getListSuggest().collectLatest {
                Logger.tag(TAG)
                Logger.debug(it.toString())
                // A null suggestion list is posted as an empty list, so queueSongs never receives
                // null from here.
                postEvent(ListSongEvent.UpdateQueueSongs(it.orEmpty()))
            }
        }
    }
    override fun initState(): ListSongState {
        return ListSongState()
    }

    override fun onEventTriggered(event: ListSongEvent) {
        when(event) {
            is ListSongEvent.UpdateSongPlaying -> {
                // Every branch copies the current state and replaces one field, so the other
                // fields keep their values.
                setState(viewState.value.copy(songPlaying = event.songPlaying))
            }
            is ListSongEvent.UpdateListSong -> {
                setState(viewState.value.copy(listSong = event.listSong))
            }
            is ListSongEvent.UpdateLikeSongs -> {
                setState(viewState.value.copy(likeSongs = event.listSong))
            }
            is ListSongEvent.UpdateQueueSongs -> {
                setState(viewState.value.copy(queueSongs = event.listSong))
            }
        }
    }

    override fun processAction(action: ListSongAction) {
        when(action) {
            is ListSongAction.PlayMusic -> {
                launchCatching {
                    soundUseCase.playSong(action.song, null, getEffectArgs())
                }
            }
            is ListSongAction.SwapSong -> {
                soundUseCase.swapSong(action.song1, action.song2)
            }
            is ListSongAction.LikeSong -> {
                songAlbumDatabaseUseCase.likeSong(action.song)
            }
            ListSongAction.ClearQueue -> {
                // The stored queue is cleared before soundUseCase.updateQueue is called.
                songAlbumDatabaseUseCase.clearAllQueue()
                soundUseCase.updateQueue()
            }
        }
    }

    /**
     * Suspends until each stored flow emits its first value, which is why PlayMusic calls it
     * inside a coroutine.
     */
    private suspend fun getEffectArgs() = EffectArgs(localStorage.presetEQ.first(), localStorage.booster.first(), localStorage.getIsNoiseCancellingEnabled().first())
}
