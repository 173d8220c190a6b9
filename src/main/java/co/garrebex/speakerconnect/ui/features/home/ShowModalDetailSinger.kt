package co.garrebex.speakerconnect.ui.features.home

import kotlinx.coroutines.CoroutineScope

import m0.i3_2

class ShowModalDetailSinger(
    private val modalDetailSinger: i3_2
) : suspend CoroutineScope.() -> Unit {
    /**
     * Suspending; ArtistSongCallback launches it after setting artistSong.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Shows the sheet
        modalDetailSinger.e()
    }
}
