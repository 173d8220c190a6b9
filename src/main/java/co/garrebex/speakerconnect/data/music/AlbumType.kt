/*
 * Enumerates the album kinds; Album stores its value as a String through a converter.
 */
package co.garrebex.speakerconnect.data.music

import androidx.annotation.Keep

@Keep
enum class AlbumType {
    SONG,
    PODCAST,
    MIX,
    HIDDEN
}
