/*
 * Runs the podcast tab by turning two background sources into events that onEventTriggered merges
 * into the tab state. One source is a one-off fetch of up to 60 chart podcasts from MLPodcast,
 * converted to songs. The other is a live watch of the album database for the recent-podcast
 * album. A play action hands a podcast song to SoundUseCase along with effect settings read from
 * LocalStorage at play time.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.podcast

import androidx.lifecycle.viewModelScope
import co.garrebex.mlsearchkit.podcast.MLPodcast
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.music.SongType
import co.garrebex.speakerconnect.data.music.toSong
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.domain.usecase.AlbumDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase
import co.garrebex.speakerconnect.util.DatabaseConstant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class PodcastTabViewModel(
    private val soundUseCase: SoundUseCase,
    albumDatabaseUseCase: AlbumDatabaseUseCase,
    private val localStorage: LocalStorage,
) :
    BaseViewModel<PodcastTabState, PodcastTabEvent, PodcastTabAction>() {
    private val TAG = "PodcastTabViewModel"

    init {
        // Loading is shown before the chart fetch starts and is hidden only after the chart event
        // has been posted.
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            val charts = MLPodcast.charts(limit = 60)
            Timber.tag(TAG).v("Podcast charts: ${charts.size}")
            postEvent(PodcastTabEvent.UpdatePodcastTrendingItunes(charts.map { it.toSong() }
                .toMutableList()))
            hideLoading()
        }
        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest drops handling of an older album list when a newer one arrives; if no
            // album is named PODCAST_RECENT, nothing is posted and the recent list keeps its
            // previous value.
            albumDatabaseUseCase.listAlbums.collectLatest { albums ->
                val albumPodcastRecent =
                    albums.filter { it.name == DatabaseConstant.PODCAST_RECENT }.firstOrNull()
                if (albumPodcastRecent != null) {
                    postEvent(PodcastTabEvent.UpdatePodcastRecent(albumPodcastRecent.songs))
                }
            }
        }
    }

    override fun initState(): PodcastTabState {
        return PodcastTabState()
    }

    override fun onEventTriggered(event: PodcastTabEvent) {
        when (event) {
            is PodcastTabEvent.UpdatePodcastTrendingItunes -> {
                // A chart shorter than 60 items is ignored, so trending state stays as it was;
                // with 60 items the slices are 0–19, 40–59 and 20–39, passed in that order, and
                // are views backed by the event's list.
                if (!event.podcastTrendingItunes.isNullOrEmpty() && event.podcastTrendingItunes!!.size >= 60) {
                    // The three chart slices fill the first three state fields; recent podcasts are kept.
                    setState(
                        viewState.value.copy(
                            event.podcastTrendingItunes!!.subList(
                                0,
                                20
                            ),
                            event.podcastTrendingItunes!!.subList(
                                40,
                                60
                            ),
                            event.podcastTrendingItunes!!.subList(
                                20,
                                40
                            )
                        )
                    )
                }
            }
            is PodcastTabEvent.UpdatePodcastRecent -> {
                // Reversing puts the album's last song first, e.g. [a, b, c] becomes [c, b, a].
                setState(viewState.value.copy(podcastsRecent = event.podcastsRecent.reversed()
                    .toMutableList()))
            }
        }
    }

    override fun processAction(action: PodcastTabAction) {
        when (action) {
            is PodcastTabAction.PlayPodcast -> {
                launchCatching {
                    // A null song or one of any other type does nothing.
                    if (action.song?.songType == SongType.PODCAST) {
                        soundUseCase.playSong(
                            action.song,
                            null,
                            getEffectArgs()
                        )
                    }
                }
            }
        }
    }

    /**
     * Each setting is the first value its flow emits, read one after another, so this suspends
     * until all three have a value.
     */
    private suspend fun getEffectArgs(): EffectArgs {
        val presetEQ = localStorage.presetEQ.first()
        val booster = localStorage.booster.first()
        val isNoiseCancellingEnabled = localStorage.getIsNoiseCancellingEnabled().first()
        return EffectArgs(
            preset = presetEQ,
            booster = booster,
            noiseCancellingEnabled = isNoiseCancellingEnabled
        )
    }
}
