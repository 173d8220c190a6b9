/*
 * Song-list screen state extending BaseState; built with no arguments, it has no playing song and
 * three empty lists.
 */
package co.garrebex.speakerconnect.ui.features.listsong

import co.garrebex.speakerconnect.base.BaseState
import co.garrebex.speakerconnect.data.music.Song

data class ListSongState(
    val songPlaying: Song? = null,
    val listSong: List<Song> = mutableListOf(),
    val queueSongs: List<Song> = mutableListOf(),
    val likeSongs: List<Song> = mutableListOf()
) : BaseState()
