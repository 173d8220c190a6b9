/*
 * Closed set of updates for the podcast detail screen; their fields share names and types with
 * those in PodcastDetailState.
 */
package co.garrebex.speakerconnect.ui.features.podcast

import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.Song

sealed class PodcastDetailEvent {
    data class UpdateListEpisode(val listEpisode: List<Song>) : PodcastDetailEvent()
    data class UpdateExistPodcast(
        val isExistPodcast: Boolean,
        val albumCurrent: Album?
    ) : PodcastDetailEvent()
}
