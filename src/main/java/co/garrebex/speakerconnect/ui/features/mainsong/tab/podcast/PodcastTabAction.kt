/*
 * Actions sent from the podcast tab; PlayPodcast carries a Song that may be null.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.podcast

import co.garrebex.speakerconnect.data.music.Song

sealed class PodcastTabAction {
    data class PlayPodcast(val song: Song?) : PodcastTabAction()
}
