/*
 * Wraps a song-click callback in a class that forwards each clicked song to it unchanged.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

import co.garrebex.speakerconnect.data.music.Song

internal class SongClickHandler(private val onClick: (Song) -> Unit): (Song) -> Unit {
    override fun invoke(song: Song) {
        onClick.invoke(song)
    }

}
