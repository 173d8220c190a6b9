package co.garrebex.mlsearchkit.podcast.models

/**
 * An item of a podcast feed: [contentUrl] is its enclosure, [duration] the itunes:duration text.
 */
data class Episode(
    val guid: String?,
    val title: String?,
    val contentUrl: String?,
    val author: String?,
    val duration: String?
)
