/*
 * Picks the feature screen for one home pager page by the tab's type, passing it the navigation
 * controller, the premium flag and the callbacks the caller supplies.
 */
package co.garrebex.speakerconnect.ui.features.home

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.ArtistSong
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.search.PersonalItem
import co.garrebex.speakerconnect.ui.features.effect.EffectScreen
import co.garrebex.speakerconnect.ui.features.library.LibraryScreen
import co.garrebex.speakerconnect.ui.features.mainsong.MainSongScreen
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabData
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabType
import co.garrebex.speakerconnect.ui.features.search.personal.PersonalSearchScreen

/**
 * Page content for the home pager: the screen of the tab's type, its callbacks handed to the home
 * screen's sheets. Tab types without a branch render nothing.
 */
@Composable
internal fun HomeTabContent(
    tabData: TabData,
    navController: NavHostController,
    isPremium: Boolean,
    onSongSelected: (Song) -> Unit,
    onSongMore: (Song) -> Unit,
    onListSinger: () -> Unit,
    onSinger: (ArtistSong) -> Unit,
    onSearch: () -> Unit,
    onCategory: (PersonalItem) -> Unit,
    onAlbum: (Album) -> Unit,
) {
    when (tabData.type) {
        // The main song screen may hand back a null song, and the let call skips it, so onSongMore
        // only ever receives a non-null Song.
        TabType.HOME -> MainSongScreen(navController, onSongSelected, { song -> song?.let(onSongMore) }, onListSinger, onSinger)
        // Taps on search and on a personal item go straight to the caller's onSearch and
        // onCategory handlers.
        TabType.SEARCH -> PersonalSearchScreen(onClickSearch = onSearch, onPersonalItem = onCategory, isPremium = isPremium)
        // The effect screen gets only the premium flag and the navigation controller, with none of
        // the callbacks.
        TabType.EQUALIZER -> EffectScreen(isPremium = isPremium, navController = navController)
        // An album chosen in the library goes to onAlbum.
        TabType.LIBRARY -> LibraryScreen(navController, onAlbum)
        else -> {}
    }
}
