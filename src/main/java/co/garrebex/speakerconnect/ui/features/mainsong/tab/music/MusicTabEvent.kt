/*
 * Closed set of update messages for the music tab, each subclass carrying one payload; because the
 * class is sealed, a when expression over it must handle every subclass.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

import co.garrebex.speakerconnect.data.music.ArtistSong
import co.garrebex.speakerconnect.data.music.MusicOfTitle
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.playlist.PlaylistRemote

sealed class MusicTabEvent {
    data class UpdateMixSongs(val listSongs: List<Song>) : MusicTabEvent()
    data class UpdateArtistSongs(val artistSongs: List<ArtistSong>) : MusicTabEvent()
    /**
     * Both trending events default their list to null, so they can be created with no argument.
     */
    data class UpdateSongsTrendingYoutube(val songsTrendingYoutube: List<Song>? = null) :
        MusicTabEvent()

    data class UpdateSongsTrendingSoundCloud(val songsTrendingSoundCloud: List<Song>? = null) :
        MusicTabEvent()

    data class UpdateSongsRecent(val songsRecent: List<Song>?) : MusicTabEvent()
    /**
     * Of all the payloads, only this one, the mix list and the artist list are non-nullable.
     */
    data class UpdatePlaylistRemote(val playListRemote: PlaylistRemote) : MusicTabEvent()
    data class UpdateMusicOfRemotes(val musicOfRemotes: List<MusicOfTitle>?) : MusicTabEvent()
    data class UpdateMusicOfPriority(val musicOfPriority: MusicOfTitle?) : MusicTabEvent()
    data class UpdateSessionMusicOfTitle(val sessionMusicOfTitle: MusicOfTitle?) : MusicTabEvent()
}
