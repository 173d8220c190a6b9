/*
 * Lists the actions the library detail screen can send, each carrying its target: album-wide
 * actions take an Album that may be null, and per-song actions require a Song.
 */
package co.garrebex.speakerconnect.ui.features.library.detail

import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.Song

sealed class LibraryDetailAction {
    data class ShuffleLibrary(val album: Album?) : LibraryDetailAction()
    data class PlayLibrary(val album: Album?) : LibraryDetailAction()
    data class AddToQueue(val song: Song) : LibraryDetailAction()
    data class PlayMusic(val song: Song) : LibraryDetailAction()
    data class UnLike(val song: Song) : LibraryDetailAction()
    data class FetchLibrary(val album: Album?) : LibraryDetailAction()
}
