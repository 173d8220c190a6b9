/*
 * Events for the category result state: one replaces the song list and the other sets the current
 * PersonalItem.
 */
package co.garrebex.speakerconnect.ui.features.search.category

import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.search.PersonalItem

sealed class CategoryResultEvent{
    data class UpdateListSong(val listLong:List<Song>):CategoryResultEvent()
    data class UpdatePersonalCurrent(val personalCurrent: PersonalItem):CategoryResultEvent()
}
