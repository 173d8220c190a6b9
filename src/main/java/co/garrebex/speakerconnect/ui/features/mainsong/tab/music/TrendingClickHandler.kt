/*
 * Forwards each clicked song unchanged to the item-click callback given at construction.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

import co.garrebex.speakerconnect.data.music.Song

internal class TrendingClickHandler(private val onClickItem: (Song) -> Unit) : (Song) -> Unit {
    override fun invoke(song: Song) {
        onClickItem.invoke(song)
    }

}
