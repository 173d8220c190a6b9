/*
 * Closed set of song-list events, each wrapping either one nullable song or one song list.
 */
package co.garrebex.speakerconnect.ui.features.listsong

import co.garrebex.speakerconnect.data.music.Song

sealed class ListSongEvent {
    /**
     * Accepts null, so it can report that no song is current.
     */
    data class UpdateSongPlaying(
        val songPlaying: Song?
    ) : ListSongEvent()

    data class UpdateListSong(
        val listSong: List<Song>
    ) : ListSongEvent()

    data class UpdateQueueSongs(
        val listSong: List<Song>
    ) : ListSongEvent()

    data class UpdateLikeSongs(
        val listSong: List<Song>
    ) : ListSongEvent()
}
