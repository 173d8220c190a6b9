/*
 * Immutable library screen snapshot of tabs, three album lists and a page index.
 */
package co.garrebex.speakerconnect.ui.features.library

import co.garrebex.speakerconnect.base.BaseState
import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabData

/**
 * Every field has a default (empty lists, page zero), so LibraryState() is a valid starting state.
 */
data class LibraryState(
    val listTabs: List<TabData> = emptyList(),
    val listAllLibrary: List<Album> = emptyList(),
    val listMusicLibrary: List<Album> = emptyList(),
    val listPodcastLibrary: List<Album> = emptyList(),
    val pageCurrent: Int = 0
) : BaseState()
