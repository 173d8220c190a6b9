/*
 * Models the two actions the music tab can emit: playing an artist, which may be null, or playing
 * one song from a list on a named device.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

import co.garrebex.speakerconnect.data.music.ArtistSong
import co.garrebex.speakerconnect.data.music.Song

sealed class MusicTabAction {
    data class PlayArtist(val artistSong: ArtistSong?) : MusicTabAction()
    data class PlayMusic(val song: Song, val listSong: List<Song>, val nameDevice: String) :
        MusicTabAction()
}
