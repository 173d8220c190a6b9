package co.garrebex.speakerconnect.ui.features.home

import co.garrebex.speakerconnect.data.music.ArtistSong

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import m0.i3_2

import t0.k1_2

class ArtistSongCallback(
    private val artistSong: k1_2<ArtistSong?>,
    private val scope: CoroutineScope,
    private val modalDetailSinger: i3_2
) : (ArtistSong) -> Unit {
    override fun invoke(it: ArtistSong) {
        // Set before the launch so the sheet opens on this value.
        artistSong.value = it
        scope.launch(block = ShowModalDetailSinger(modalDetailSinger))
    }
}
