/*
 * Events that update podcast tab data: UpdatePodcastTrendingItunes defaults its list to null,
 * while UpdatePodcastRecent needs a non-null list.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.podcast

import co.garrebex.speakerconnect.data.music.Song

sealed class PodcastTabEvent {
    data class UpdatePodcastTrendingItunes(val podcastTrendingItunes: List<Song>? = null) : PodcastTabEvent()
    data class UpdatePodcastRecent(val podcastsRecent: List<Song>) : PodcastTabEvent()
}
