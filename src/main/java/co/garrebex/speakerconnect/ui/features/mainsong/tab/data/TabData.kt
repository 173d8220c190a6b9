/*
 * Holds one tab's type and title, plus an optional resource and album type.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.data

import co.garrebex.speakerconnect.data.music.AlbumType

data class TabData(
    val type: TabType,
    val title: String,
    val res: Int? = null,
    val albumType: AlbumType? = null
)
