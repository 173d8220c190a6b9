package co.garrebex.speakerconnect.ui.features.home

import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.Song

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import m0.i3_2

import t0.k1_2

class SongMoreCallback(
    private val songMore: k1_2<Song?>,
    private val albumMore: k1_2<Album?>,
    private val isSearch: k1_2<Boolean>,
    private val scope: CoroutineScope,
    private val modalMore: i3_2,
) : (Song) -> Unit {
    /**
     * All three states are set before the launch, so the sheet opens on this song.
     */
    override fun invoke(song: Song) {
        songMore.value = song
        // Cleared so an album from an earlier open does not linger beside this song.
        albumMore.value = null
        isSearch.value = false
        scope.launch(block = ShowModalMore(modalMore))
    }
}
