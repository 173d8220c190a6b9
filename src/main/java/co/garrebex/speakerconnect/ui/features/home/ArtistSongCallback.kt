/*
 * Handles a tapped artist song: stores it in shared Compose state, then launches a coroutine that
 * shows the detail bottom sheet.
 */
package co.garrebex.speakerconnect.ui.features.home

import co.garrebex.speakerconnect.data.music.ArtistSong

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import androidx.compose.material.ModalBottomSheetState

import androidx.compose.runtime.MutableState

class ArtistSongCallback(
    private val artistSong: MutableState<ArtistSong?>,
    private val scope: CoroutineScope,
    private val modalDetailSinger: ModalBottomSheetState
) : (ArtistSong) -> Unit {
    override fun invoke(it: ArtistSong) {
        // The song is written before the launch, so the state already holds it by the time the
        // sheet opens.
        artistSong.value = it
        scope.launch(block = ShowModalDetailSinger(modalDetailSinger))
    }
}
