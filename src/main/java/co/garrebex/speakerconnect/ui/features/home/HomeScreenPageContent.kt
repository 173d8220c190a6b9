package co.garrebex.speakerconnect.ui.features.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import gc.f_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import m0.i3_2
import z4.k_2

/**
 * Page content for the home pager. It holds the tab list, shared state holders and handles, and
 * routes each child screen's callbacks into them.
 */
internal class HomeScreenPageContent(
    private val listTag: List<TabData>,
    private val navController: k_2,
    private val isPremium: Boolean,
    private val homeViewModel: HomeViewModel,
    private val scope: CoroutineScope,
    private val modalPodcast: i3_2,
    private val songMore: MutableState<Song?>,
    private val albumMore: MutableState<Album?>,
    private val isSearch: MutableState<Boolean>,
    private val modalMore: i3_2,
    private val modalListSinger: i3_2,
    private val artistSong: MutableState<ArtistSong?>,
    private val modalDetailSinger: i3_2,
    private val modalSearchText: i3_2,
    private val personalItem: MutableState<PersonalItem?>,
    private val modalCategoryResult: i3_2,
    private val albumDetail: MutableState<Album?>,
    private val modalAlbumDetail: i3_2,
) {
    // Renders the pager page that matches the tab type at the given index.
    @Composable
    operator fun invoke(pagerScope: f_2, page: Int) {
        // page must be a valid index into listTag, or the lookup throws. Tab types without a
        // branch render nothing.
        when (listTag[page].type) {
            TabType.HOME -> {
                MainSongScreen(
                    navController,
                    { _ -> scope.launch { modalPodcast.e() } },
                    { song, album, _, isSearch ->
                        songMore.value = song
                        albumMore.value = album
                        // The qualified this is required because the lambda parameter isSearch
                        // shadows the property of the same name.
                        this@HomeScreenPageContent.isSearch.value = isSearch
                        scope.launch {
                            modalMore.e()
                        }
                    },
                    { scope.launch { modalListSinger.e() } },
                    { item ->
                        artistSong.value = item
                        // artistSong is set before the launch, so the new value is in place when
                        // e() runs.
                        scope.launch { modalDetailSinger.e() }
                    }
                )
            }

            // Only the category callback stores an item; the playlist callback just launches e().
            TabType.SEARCH -> PersonalSearchScreen(
                onPlalistClick = {
                    scope.launch { modalSearchText.e() }
                },
                onCategoryClick = { item ->
                    personalItem.value = item
                    scope.launch(block = {
                        modalCategoryResult.e()
                    })
                },
                isPremium = isPremium,

                )

            TabType.EQUALIZER -> EffectScreen(
                isPremium = isPremium,
                navController = navController
            )

            TabType.LIBRARY -> {
                // albumDetail is assigned before modalAlbumDetail.e() is launched, in the same
                // order as the other callbacks.
                LibraryScreen(navController, { detail ->
                    albumDetail.value = detail
                    scope.launch {
                        modalAlbumDetail.e()
                    }
                })
            }

            else -> {}
        }
    }
}
