/*
 * Holds the query text and song results kept separately for YouTube, podcast and SoundCloud
 * searches, plus a general song list, as a search state.
 */
package co.garrebex.speakerconnect.ui.features.search.tab

import co.garrebex.speakerconnect.base.BaseState
import co.garrebex.speakerconnect.data.music.Song

/**
 * Each default list is created fresh per construction, but copy() shares list references, so
 * mutating a copied state's list also changes the original's.
 */
data class ResultSearchState(
    val keySearchYT: String = "",
    val keySearchPodcast: String = "",
    val keySearchSoundCloud: String = "",
    val listSongs: MutableList<Song> = mutableListOf(),
    val listYoutube: MutableList<Song> = mutableListOf(),
    val listPodcast: MutableList<Song> = mutableListOf(),
    val listSoundCloud: MutableList<Song> = mutableListOf()) : BaseState()
