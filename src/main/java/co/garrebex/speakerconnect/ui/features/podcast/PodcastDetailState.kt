/*
 * Immutable snapshot of the podcast detail screen, extending BaseState; a default instance has an
 * empty episode list, isExistPodcast false and no album.
 */
package co.garrebex.speakerconnect.ui.features.podcast

import co.garrebex.speakerconnect.base.BaseState
import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.Song

data class PodcastDetailState(
    val listEpisode: List<Song> = arrayListOf(),
    val isExistPodcast: Boolean = false,
    val albumCurrent: Album? = null
) : BaseState()
