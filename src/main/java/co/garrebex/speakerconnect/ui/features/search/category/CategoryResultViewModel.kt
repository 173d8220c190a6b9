/*
 * Holds the screen state for one category search: a song list and the selected category
 * ("personalCurrent"), starting from a default CategoryResultState. A SearchCategory action
 * records the category, runs a YouTube search on its name through MLGoogleSearch, and posts the
 * mapped songs as an UpdateListSong event. onEventTriggered applies each event by copying the
 * state with that one field replaced. Queue, like and play actions go to the two use cases, and
 * every playback call passes effect settings read from LocalStorage at that moment.
 */
package co.garrebex.speakerconnect.ui.features.search.category

import androidx.lifecycle.viewModelScope
import co.garrebex.mlsearchkit.mlsearch.MLGoogleSearch
import co.garrebex.mlsearchkit.mlsearch.models.MLGoogleSearchType
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.music.toYoutubeSong
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class CategoryResultViewModel(
    private val songAlbumDatabaseUseCase: SongAlbumDatabaseUseCase,
    private val soundUseCase: SoundUseCase,
    private val localStorage: LocalStorage,
    ) : BaseViewModel<CategoryResultState, CategoryResultEvent, CategoryResultAction>() {
    private val TAG = "CategoryResultViewModel"


    /**
     * Get custom effect args
     *
     * @return EffectArgs
     */
    private suspend fun getEffectArgs(): EffectArgs{
        // Each first() suspends until its flow emits, then takes that value, so the returned args
        // match the stored settings at call time.
        val preset = localStorage.presetEQ.first()
        val boost = localStorage.booster.first()
        val stereo = localStorage.getIsNoiseCancellingEnabled().first()
        // The third argument comes from the noise-cancelling flag, not from a dedicated stereo
        // setting.
        return EffectArgs(preset, boost, stereo)
    }


    override fun initState(): CategoryResultState {
        return CategoryResultState()
    }

    override fun onEventTriggered(event: CategoryResultEvent) {
        when (event) {
            is CategoryResultEvent.UpdateListSong -> setState(
                viewState.value.copy(listSong = event.listLong)
            )

            is CategoryResultEvent.UpdatePersonalCurrent -> setState(
                viewState.value.copy(personalCurrent = event.personalCurrent)
            )
        }
    }

    override fun processAction(action: CategoryResultAction) {
        when (action) {
            is CategoryResultAction.SearchCategory -> {
                postEvent(CategoryResultEvent.UpdatePersonalCurrent(action.personalCurrent))
                viewModelScope.launch(Dispatchers.IO) {
                    showLoading()
                    try {
                        // hideLoading runs whether or not the search succeeds, so the loader is
                        // cleared either way, and failed searches leave the old list in place.
                        MLGoogleSearch.search(action.personalCurrent.name,type = MLGoogleSearchType.YOUTUBE) { it, _, _,success ->
                            if (success) {
                                // Mapping turns each search result into the app's song model,
                                // keeping the search order.
                                val listSong = it.map { youtubeSong -> youtubeSong.toYoutubeSong() }.toMutableList()
                                postEvent(CategoryResultEvent.UpdateListSong(listSong))
                            }
                            hideLoading()
                        }
                    } catch (e: Exception) {
                        Timber.tag(TAG)
                        Timber.e(e)
                        hideLoading()
                    }
                }
            }

            is CategoryResultAction.AddQueue -> {
                songAlbumDatabaseUseCase.addOrUpdateQueueSong(action.song)
            }

            is CategoryResultAction.AddHeart -> {
                songAlbumDatabaseUseCase.likeSong(action.song)
            }

            is CategoryResultAction.PlayMusic -> {
                launchCatching {
                    soundUseCase.playSong(action.song, null, getEffectArgs())
                }
            }

            is CategoryResultAction.PlayAllList -> {
                launchCatching {
                    // Reads the list held in state when the coroutine runs, so an empty list (no
                    // search yet, or after ClearData) plays nothing.
                    val list = viewState.value.listSong
                    if (list.isNotEmpty()) {
                        // The whole list goes to the top of the queue before playback starts.
                        songAlbumDatabaseUseCase.addOrUpdateListTopQueueSong(list.toList())
                        if (!action.isShuffle)
                            soundUseCase.playSong(list[0], null, getEffectArgs())
                        else {
                            // nextInt(size) returns 0 until size, so a list of 5 gives an index
                            // from 0 to 4.
                            val positionIndex = Random.nextInt(list.size)
                            soundUseCase.playSong(list[positionIndex], null, getEffectArgs())
                            // Shuffle is turned on only after the random song starts.
                            soundUseCase.shuffle(true)
                        }
                    }
                }
            }

            CategoryResultAction.ClearData -> {
                // Only the song list is cleared, and personalCurrent keeps the last category.
                postEvent(CategoryResultEvent.UpdateListSong(listOf()))
            }
        }
    }
}
