package co.garrebex.mlsearchkit.soundcloud.models

/**
 * A SoundCloud track: its page [url], artwork, artist name and [duration] in milliseconds.
 */
data class SoundCloudMusic(
    val url: String,
    val title: String,
    val thumbnail: String,
    val artist: String,
    val duration: Long?
)
