/*
 * Category result screen state. It starts with no songs and no current PersonalItem.
 */
package co.garrebex.speakerconnect.ui.features.search.category

import co.garrebex.speakerconnect.base.BaseState
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.search.PersonalItem

data class CategoryResultState(
    val listSong : List<Song> = ArrayList(),
    val personalCurrent:PersonalItem? = null
): BaseState()
