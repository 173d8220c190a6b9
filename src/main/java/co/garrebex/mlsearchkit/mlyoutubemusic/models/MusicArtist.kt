package co.garrebex.mlsearchkit.mlyoutubemusic.models

/**
 * A YouTube Music artist: [id] is the channel's browse id.
 */
data class MusicArtist(val id: String?, val name: String?, val thumbnail: String?)
