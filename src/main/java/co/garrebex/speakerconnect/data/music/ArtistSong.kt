package co.garrebex.speakerconnect.data.music

import cj.b_2
import yr.i_2

/**
 * Every field is nullable, because an artist may be known by name only.
 */
@i_2
data class ArtistSong(
    @b_2("id") val id: String?,
    @b_2("name") val name: String?,
    @b_2("thumbnail") val thumbnail: String?
)
