/*
 * A closed set of updates, each carrying one new list: all singers, the singers to show, or the
 * songs.
 */
package co.garrebex.speakerconnect.ui.features.singer

import co.garrebex.speakerconnect.data.music.ArtistSong
import co.garrebex.speakerconnect.data.music.Song

sealed class SingerEvent {
  data class UpdateListSinger(val listSinger: List<ArtistSong>): SingerEvent()
  data class UpdateListShowSinger(val listShowSinger: List<ArtistSong>): SingerEvent()
  data class UpdateListSong(val lisSong: List<Song>): SingerEvent()
}
