/*
 * State holding one optional Album as a BaseState, with album null by default.
 */
package co.garrebex.speakerconnect.ui.features.library.detail

import co.garrebex.speakerconnect.base.BaseState
import co.garrebex.speakerconnect.data.music.Album

data class LibraryDetailState(
    val album: Album? = null
) : BaseState()
