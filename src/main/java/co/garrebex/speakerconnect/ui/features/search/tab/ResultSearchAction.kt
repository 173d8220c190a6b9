/*
 * User intents for the search result tabs: fetching or paging results for a search text within a
 * given TabType, and acting on one song by playing, hearting, queueing or adding it to the
 * library, with an optional album.
 */
package co.garrebex.speakerconnect.ui.features.search.tab

import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabType

sealed class ResultSearchAction {
    data class FetchSearch(val textSearch: String, val tabType: TabType) : ResultSearchAction()
    data class LoadMore(val textSearch: String, val tabType: TabType) : ResultSearchAction()
    data class PlayMusic(val song: Song) : ResultSearchAction()
    data class AddHeart(val song: Song) : ResultSearchAction()
    data class AddQueue(val song: Song) : ResultSearchAction()
    data class AddLibrary(val song: Song, val album: Album?) : ResultSearchAction()
}
