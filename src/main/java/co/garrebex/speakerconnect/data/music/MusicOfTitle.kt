package co.garrebex.speakerconnect.data.music

import androidx.annotation.Keep
import cj.b_2

/**
 * A named group of songs; the name and the list may both be null.
 */
@Keep
data class MusicOfTitle(
    @b_2("name") var name: String?,
    @b_2("songs") var songs: List<Song>?
)
