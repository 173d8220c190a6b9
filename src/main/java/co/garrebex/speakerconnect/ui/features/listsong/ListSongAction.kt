/*
 * Closed set of song-list actions, so a when over them needs no else branch.
 */
package co.garrebex.speakerconnect.ui.features.listsong

import co.garrebex.speakerconnect.data.music.Song

sealed class ListSongAction {
    data class PlayMusic(
        val song: Song
    ) : ListSongAction()

    data class LikeSong(
        val song: Song
    ) : ListSongAction()

    data class SwapSong(
        val song1: Int,
        val song2: Int
    ) : ListSongAction()

    /**
     * No payload, so one shared object serves every use.
     */
    object ClearQueue : ListSongAction()
}
