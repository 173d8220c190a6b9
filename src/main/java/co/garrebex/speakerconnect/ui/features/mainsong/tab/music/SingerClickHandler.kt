/*
 * Adapts an (ArtistSong) -> Unit callback into a class instance that can be passed wherever a
 * Function1 of an artist is expected.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

import co.garrebex.speakerconnect.data.music.ArtistSong

/**
 * Forwards the tapped artist to onDetailSinger unchanged.
 */
internal class SingerClickHandler(
    private val onDetailSinger: (ArtistSong) -> Unit,
) : Function1<ArtistSong, Unit> {
    override fun invoke(it: ArtistSong) {
        onDetailSinger(it)
    }
}
