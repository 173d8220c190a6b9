/*
 * Event carrying a replacement album list for the create-library screen.
 */
package co.garrebex.speakerconnect.ui.features.library.createlib

import co.garrebex.speakerconnect.data.music.Album

sealed class CreateLibEvent {
    data class UpdateListLib(val listLib: List<Album>) : CreateLibEvent()
}
