/*
 * Opens the more-options sheet for a song. It first sets the shared state to this song, with no
 * album and the search flag off.
 */
package co.garrebex.speakerconnect.ui.features.home

import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.Song

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import androidx.compose.material.ModalBottomSheetState

import androidx.compose.runtime.MutableState

class SongMoreCallback(
    private val songMore: MutableState<Song?>,
    private val albumMore: MutableState<Album?>,
    private val isSearch: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val modalMore: ModalBottomSheetState,
) : (Song) -> Unit {
    override fun invoke(song: Song) {
        songMore.value = song
        // Cleared so a previously chosen album does not linger alongside the new song.
        albumMore.value = null
        isSearch.value = false
        scope.launch(block = ShowModalMore(modalMore))
    }
}
