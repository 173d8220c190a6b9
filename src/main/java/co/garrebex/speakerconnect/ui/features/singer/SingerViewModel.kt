/*
 * Backs the singer screen: it loads charted artists when created, filters them by name, loads the
 * songs of a chosen artist and starts playback. Actions produce SingerEvent values, and
 * onEventTriggered copies each event's list into the matching SingerState field. listSinger keeps
 * the full artist list, listShowSinger the filtered view and listSong the songs of the selected
 * artist. Playback actions write songs to the queue database before calling soundUseCase with
 * effect settings read from localStorage.
 */
package co.garrebex.speakerconnect.ui.features.singer

import androidx.lifecycle.viewModelScope
import co.garrebex.mlsearchkit.mlyoutubemusic.MLYoutubeMusic
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.music.toArtistSong
import co.garrebex.speakerconnect.data.music.toSong
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first

class SingerViewModel(
    val soundUseCase: SoundUseCase,
    val songAlbumDatabaseUseCase: SongAlbumDatabaseUseCase,
    private val localStorage: LocalStorage
) : BaseViewModel<SingerState, SingerEvent, SingerAction>() {

    /**
     * Keeps the running song fetch so a later FetchSongs can cancel it, which stops a slow earlier
     * request from posting another artist's songs over the newer ones.
     */
    private var jobGetSongs: Job? = null

    init {
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            val artists = MLYoutubeMusic.chartsMusicArtist().map { it.toArtistSong() }
            postEvent(SingerEvent.UpdateListSinger(artists.toMutableList()))
            hideLoading()
        }
    }

    override fun initState(): SingerState {
        return SingerState()
    }

    /**
     * Takes only the first value of each stored setting, so it suspends until each flow emits and
     * returns a snapshot that does not follow later changes.
     */
    suspend fun getEffectArgs(): EffectArgs {
        val preset = localStorage.presetEQ.first()
        val booster = localStorage.booster.first()
        val enableDenoiser = localStorage.getIsNoiseCancellingEnabled().first()

        return EffectArgs(preset, booster, enableDenoiser)
    }

    override fun onEventTriggered(event: SingerEvent) {
        if (event is SingerEvent.UpdateListSinger) {
            setState(
                state =
                    viewState.value.copy(
                        listSinger = event.listSinger
                    )
            )
            // Replacing the full list also resets the shown list to it, so any earlier name filter
            // is dropped.
            postEvent(SingerEvent.UpdateListShowSinger(event.listSinger))
        } else if (event is SingerEvent.UpdateListSong) {
            setState(
                state =
                    viewState.value.copy(
                        listSong = event.lisSong
                    )
            )
        } else if (event is SingerEvent.UpdateListShowSinger) {
            setState(
                state =
                    viewState.value.copy(
                        listShowSinger = event.listShowSinger
                    )
            )
        }
    }

    override fun processAction(action: SingerAction) {
        if (action is SingerAction.FetchSongs) {
            // Empties the song list first so the previous artist's songs are not shown while the
            // new fetch runs.
            postEvent(SingerEvent.UpdateListSong(arrayListOf()))
            if (jobGetSongs != null) {
                jobGetSongs?.cancel()
                jobGetSongs = null
            }
            jobGetSongs = viewModelScope.launch(Dispatchers.IO) {
                // An artist with a null id starts no fetch, so the list stays empty, while
                // hideLoading below still runs.
                action.artistSong.id?.let {
                    val listSong = MLYoutubeMusic.chartsMusicByArtist(it).map { song -> song.toSong() }
                    postEvent(SingerEvent.UpdateListSong(listSong.toMutableList()))
                }

                hideLoading()
            }
        } else if (action is SingerAction.PlayMusic) {
            launchCatching {
                songAlbumDatabaseUseCase.addOrUpdateTopQueueSong(action.song)
                soundUseCase.playSong(action.song, null, getEffectArgs())
            }
        } else if (action is SingerAction.PlayAllList) {
            launchCatching {
                if (action.songs.isNotEmpty()) {
                    // The whole list is written to the queue before playback starts, and an empty
                    // list does nothing at all.
                    songAlbumDatabaseUseCase.addOrUpdateListTopQueueSong(action.songs.toList())
                    if(!action.isShuffle) {
                        soundUseCase.playSong(action.songs[0], null, getEffectArgs())
                    } else {
                        // Start from a random song, then turn shuffle on
                        val index = Random.nextInt(action.songs.size)
                        soundUseCase.playSong(action.songs[index], null, getEffectArgs())
                        soundUseCase.shuffle(true)
                    }
                }
            }
        } else if (action is SingerAction.SearchSinger) {
            showLoading()
            if (!action.name.isBlank()) {
                val listShowSinger =
                    viewState.value.listSinger.filter {
                        // Uppercasing both sides makes the substring match ignore case, so "adele"
                        // matches "Adele", and artists with a null name never match.
                        it.name?.uppercase()?.contains(action.name.uppercase()) ?: false
                    }
                postEvent(SingerEvent.UpdateListShowSinger(listShowSinger))
            } else {
                // A blank query, empty or only whitespace, shows the full artist list again.
                postEvent(SingerEvent.UpdateListShowSinger(viewState.value.listSinger))
            }
            hideLoading()
        }
    }
}
