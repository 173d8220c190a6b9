/*
 * Requests from the create-library screen: update an album, select an album with an optional
 * (nullable) song, or create one from a name and type.
 */
package co.garrebex.speakerconnect.ui.features.library.createlib

import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.AlbumType
import co.garrebex.speakerconnect.data.music.Song

sealed class CreateLibAction {
    data class UpdateLib(val album: Album) : CreateLibAction()
    data class SelectLib(val album: Album, val song: Song?) : CreateLibAction()
    data class CreateLib(val name: String, val albumType: AlbumType) : CreateLibAction()
}
