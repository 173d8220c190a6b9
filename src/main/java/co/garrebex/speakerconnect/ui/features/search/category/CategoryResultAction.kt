/*
 * Lists the actions the category result screen can send: choosing a PersonalItem, queueing,
 * hearting or playing one Song, playing the whole list with or without shuffle, and clearing data.
 */
package co.garrebex.speakerconnect.ui.features.search.category

import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.search.PersonalItem

sealed class CategoryResultAction(){
    data class SearchCategory(val personalCurrent: PersonalItem):CategoryResultAction()
    data class AddQueue(val song: Song):CategoryResultAction()
    data class AddHeart(val song: Song):CategoryResultAction()

    data class PlayAllList(val isShuffle:Boolean):CategoryResultAction()
    data class PlayMusic(val song:Song):CategoryResultAction()

    object ClearData : CategoryResultAction()
}
