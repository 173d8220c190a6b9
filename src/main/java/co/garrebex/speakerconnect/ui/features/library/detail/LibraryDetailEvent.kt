/*
 * Single event that carries a possibly null Album to update the library detail.
 */
package co.garrebex.speakerconnect.ui.features.library.detail

import co.garrebex.speakerconnect.data.music.Album

sealed class LibraryDetailEvent {
    data class UpdateLibrary(val album: Album?) : LibraryDetailEvent()
}
