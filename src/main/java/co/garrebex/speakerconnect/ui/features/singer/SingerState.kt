/*
 * An immutable snapshot of the singer screen data, extending BaseState; all three lists default to
 * empty, so a new state needs no arguments.
 */
package co.garrebex.speakerconnect.ui.features.singer

import co.garrebex.speakerconnect.base.BaseState
import co.garrebex.speakerconnect.data.music.ArtistSong
import co.garrebex.speakerconnect.data.music.Song

data class SingerState(
  val listSinger: List<ArtistSong> = arrayListOf(),
  val listShowSinger: List<ArtistSong> = arrayListOf(),
  val listSong: List<Song> = arrayListOf()
) : BaseState()
