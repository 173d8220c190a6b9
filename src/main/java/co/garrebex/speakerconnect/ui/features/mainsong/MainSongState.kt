/*
 * Snapshot of the song screen: tab list, current music page and page index, starting empty and at
 * zero.
 */
package co.garrebex.speakerconnect.ui.features.mainsong

import co.garrebex.speakerconnect.base.BaseState
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabData

data class MainSongState (
    val musicTabs: MutableList<TabData> = mutableListOf(),
    val musicPageCurrent: Int = 0,
    val indexPage: Int = 0

) : BaseState()
