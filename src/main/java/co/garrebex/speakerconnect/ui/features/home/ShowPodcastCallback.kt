/*
 * Adapts showPodcast to a (Song) -> Unit callback by binding the home view model, coroutine scope
 * and podcast sheet, so callers pass only the chosen song.
 */
package co.garrebex.speakerconnect.ui.features.home

import co.garrebex.speakerconnect.data.music.Song

import kotlinx.coroutines.CoroutineScope

import androidx.compose.material.ModalBottomSheetState

class ShowPodcastCallback(
    private val homeViewModel: HomeViewModel,
    private val scope: CoroutineScope,
    private val modalPodcast: ModalBottomSheetState
) : (Song) -> Unit {
    override fun invoke(song: Song) {
        showPodcast(homeViewModel, song, scope, modalPodcast)
    }
}
