/*
 * Actions the UI sends in: a new music page number or a page index.
 */
package co.garrebex.speakerconnect.ui.features.mainsong

sealed class MainSongAction {

    data class MusicPageAction(val musicPageCurrent: Int) : MainSongAction()
    data class PageChange(val index: Int) : MainSongAction()
}
