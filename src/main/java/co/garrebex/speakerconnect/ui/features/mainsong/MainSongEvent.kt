/*
 * Events that each carry one new value for the song screen state: the tab list, the current music
 * page or the page index.
 */
package co.garrebex.speakerconnect.ui.features.mainsong

import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabData

sealed class MainSongEvent {
    data class UpdateMusicTabs(val musicTabs: MutableList<TabData> = mutableListOf()) : MainSongEvent()
    data class UpdateMusicPageCurrent(val musicPageCurrent: Int) : MainSongEvent()

    data class PageChange(val index: Int) : MainSongEvent()

}
