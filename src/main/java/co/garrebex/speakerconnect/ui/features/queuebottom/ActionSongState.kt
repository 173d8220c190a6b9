/*
 * Holds the like flag, playing song and limitAddToQuery flag, defaulting to false, null and false.
 */
package co.garrebex.speakerconnect.ui.features.queuebottom

import co.garrebex.speakerconnect.base.BaseState
import co.garrebex.speakerconnect.data.music.Song

data class ActionSongState(
    val isLikeOfSong: Boolean = false,
    val songPlaying: Song? = null,
    val limitAddToQuery: Boolean = false,
) : BaseState()
