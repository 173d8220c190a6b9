/*
 * A closed set of requests the singer UI can send: fetch an artist's songs, play a whole list with
 * or without shuffle, play one song, or search by a name.
 */
package co.garrebex.speakerconnect.ui.features.singer

import co.garrebex.speakerconnect.data.music.ArtistSong
import co.garrebex.speakerconnect.data.music.Song

sealed class SingerAction {

  data class FetchSongs(val artistSong: ArtistSong) : SingerAction()

  data class PlayAllList(val songs: List<Song>, val isShuffle: Boolean) : SingerAction()

  data class PlayMusic(val song: Song) : SingerAction()

  data class SearchSinger(val name: String) : SingerAction()
}
