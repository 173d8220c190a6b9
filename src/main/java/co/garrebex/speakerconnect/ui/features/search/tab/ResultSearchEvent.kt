/*
 * Events that set the search keyword for a tab and deliver a mutable song list tagged with the
 * TabType it belongs to.
 */
package co.garrebex.speakerconnect.ui.features.search.tab

import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabType

sealed class ResultSearchEvent {
    data class UpdateKeySearch(val keySearch: String, val tabType: TabType) : ResultSearchEvent()
    data class UpdateListSongs(val listSongs: MutableList<Song>, val tabType: TabType) : ResultSearchEvent()
}
