/*
 * Defines the closed set of home-screen inputs, so a when over them can be exhaustive.
 */
package co.garrebex.speakerconnect.ui.features.home

import co.garrebex.speakerconnect.data.music.Song

sealed class HomeAction {
    data class Init(val isFirstOpen: Boolean): HomeAction()
    data class HomePageAction(val homePageCurrent: Int): HomeAction()
    /**
     * The podcast may be null, so handlers must allow for it.
     */
    data class SelectPodcast(val podcastDetail: Song?): HomeAction()
    object RegisterBluetooth: HomeAction()
}
