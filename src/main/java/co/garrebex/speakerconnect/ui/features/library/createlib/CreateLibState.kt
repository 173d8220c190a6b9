/*
 * State of the create-library screen: its album list, empty by default.
 */
package co.garrebex.speakerconnect.ui.features.library.createlib

import co.garrebex.speakerconnect.base.BaseState
import co.garrebex.speakerconnect.data.music.Album

data class CreateLibState(
    val listLib: List<Album> = arrayListOf()
) : BaseState()
