/*
 * Models song and album actions as one sealed type, so a Kotlin when over it can be exhaustive
 * without an else branch, and each case carries the data its handler needs.
 */
package co.garrebex.speakerconnect.ui.features.queuebottom

import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.Song

sealed class ActionSongAction {
    data class Subscribe(
        val song: Song?
    ) : ActionSongAction()
    data class AddToPlaylist(
        val song: Song?,
        val album: Album?
    ) : ActionSongAction()
   /**
    * Unlike the other cases, this one and DeleteAlbum require a non-null value rather than an
    * optional song or album.
    */
   data class CheckIsLikeOfSong(
        val song: Song
    ) : ActionSongAction()
    data class NextPlay(
        val song: Song?,
        val album: Album?
    ) : ActionSongAction()
    data class AddToQueue(
        val song: Song?,
        val album: Album?
    ) : ActionSongAction()
    data class AddLikeSong(
        val song: Song?,
        val album: Album?
    ) : ActionSongAction()
    data class DeleteAlbum(
        val album: Album
    ) : ActionSongAction()
}
