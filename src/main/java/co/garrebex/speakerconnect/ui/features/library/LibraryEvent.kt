/*
 * Sealed set of library state updates; each case carries new data for one matching LibraryState
 * field: the tab list, one of three album lists, or the current page index.
 */
package co.garrebex.speakerconnect.ui.features.library

import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabData

sealed class LibraryEvent {
    data class UpdateTabData(val listTabs: List<TabData>) : LibraryEvent()
    data class UpdateAllLibrary(val data: List<Album>) : LibraryEvent()
    data class UpdateMusicLibrary(val data: List<Album>) : LibraryEvent()
    data class UpdatePodcastLibrary(val data: List<Album>) : LibraryEvent()
    data class UpdatePageCurrent(val pageCurrent: Int) : LibraryEvent()
}
