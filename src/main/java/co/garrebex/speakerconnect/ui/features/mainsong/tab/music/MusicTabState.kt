/*
 * Holds the music tab's data as an immutable data class extending BaseState. Every field is
 * nullable and defaults to null, so a fresh instance means nothing is loaded yet. The generated
 * copy() can replace single fields.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

import co.garrebex.speakerconnect.base.BaseState
import co.garrebex.speakerconnect.data.music.ArtistSong
import co.garrebex.speakerconnect.data.music.MusicOfTitle
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.playlist.PlaylistRemote

data class MusicTabState(
    val songsTrendingYoutube: List<Song>? = null,
    val artistSongs: List<ArtistSong>? = null,
    val songsTrendingSoundCloud: List<Song>? = null,
    val songsRecent: List<Song>? = null,
    val playListRemote: PlaylistRemote? = null,
    val sessionMusicOfTitle: MusicOfTitle? = null,
    val musicOfPriority: MusicOfTitle? = null,
    val musicOfRemotes: List<MusicOfTitle>? = null,
    val listSongsMix: List<Song>? = null
) : BaseState()
