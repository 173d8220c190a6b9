/*
 * Podcast tab state extending BaseState: three lists default to empty ArrayLists, but
 * podcastsRecent defaults to null, so empty and unset differ.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.podcast

import co.garrebex.speakerconnect.base.BaseState
import co.garrebex.speakerconnect.data.music.Song

data class PodcastTabState(
    val trendingItunesPodcast: List<Song>? = ArrayList(),
    val newPodcast: List<Song>? = ArrayList(),
    val hotPodcast: List<Song>? = ArrayList(),
    val podcastsRecent: List<Song>? = null,
) : BaseState()
