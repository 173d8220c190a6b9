package co.garrebex.mlsearchkit.podcast.models

/**
 * A podcast's RSS feed, read by `MLPodcast.loadFeed`.
 */
data class Feed(val episodes: List<Episode>)
