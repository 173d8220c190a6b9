package co.garrebex.mlsearchkit.mlyoutubemusic.models

/**
 * A YouTube Music song: [id] is the video id, [duration] the "m:ss" text.
 */
data class Music(
    val id: String?,
    val name: String?,
    val thumbnail: String,
    val artist: MusicArtist,
    val duration: String?
)
