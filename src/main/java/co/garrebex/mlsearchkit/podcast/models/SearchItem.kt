package co.garrebex.mlsearchkit.podcast.models

/**
 * A podcast from the directory: its RSS [feedUrl], name, artwork and author.
 */
data class SearchItem(
    val feedUrl: String?,
    val collectionName: String?,
    val artworkUrl: String?,
    val artistName: String
)
