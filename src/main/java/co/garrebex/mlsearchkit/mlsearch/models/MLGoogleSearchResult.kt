/*
 * One search hit: its id, image links, page link, title, channel, duration text and whether it is
 * live.
 */
package co.garrebex.mlsearchkit.mlsearch.models

data class MLGoogleSearchResult(
    val id: String,
    val thumbnail: String,
    val realImage: String,
    val resolution: String,
    val resolutionThumbnail: String,
    val site: String,
    val title: String,
    val channel: String,
    val duration: String,
    val isLive: Boolean
)
