/*
 * Draws the album detail screen body as a lazy vertical list inside the given padding: a header
 * item, an add-song row, then one swipeable row per song of the album in the view state. Every
 * collaborator is fixed at construction, and the class is called like a composable through invoke.
 * It reads the State holders during composition, so it recomposes when they change. Song taps go
 * to playMusic with the current usage and connect states, and the more action goes to onMore.
 */
package co.garrebex.speakerconnect.ui.features.library.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.AlbumType
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.features.connect.ConnectState
import co.garrebex.speakerconnect.ui.features.search.tab.SwipeSongItem
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageState
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import androidx.compose.material.ModalBottomSheetState
import androidx.navigation.NavHostController

/**
 * The header gets the constructor album, while the add-song check and the song list read
 * viewState.value.album, so the two can show different albums.
 */
class LibraryDetailContent(
    private val viewState: State<LibraryDetailState>,
    private val album: Album?,
    private val viewModel: LibraryDetailViewModel,
    private val limitUsageViewModel: LimitUsageViewModel,
    private val navController: NavHostController,
    private val limitUsageStateDelegate: State<LimitUsageState>,
    private val viewStateConnectDelegate: State<ConnectState>,
    private val limitAdViewModel: LimitAdViewModel,
    private val scope: CoroutineScope,
    private val modalSearch: ModalBottomSheetState,
    private val onMore: (song: Song, album: Album?) -> Unit,
) {

    @Composable
    operator fun invoke(it: PaddingValues) {

        // The incoming padding goes on the outer Box, and the list adds its own vertical spacing
        // inside it.
        Box(modifier = Modifier.padding(it)) {
            LazyColumn(
                modifier = Modifier
                    .padding(vertical = AppDimens.regularSpacing)
                    .fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Delegate to the header
                item {
                    // A new header object is built each time this item composes, and its invoke
                    // runs in this item's scope.
                    with(LibraryDetailAlbumItem(
                        viewState = viewState,
                        album = album,
                        viewModel = viewModel,
                        limitUsageViewModel = limitUsageViewModel,
                        navController = navController,
                        limitUsageState = limitUsageStateDelegate,
                        viewStateConnect = viewStateConnectDelegate
                    )) { invoke() }
                }
                item {
                    // Podcasts cannot have songs added to them
                    if (viewState.value.album?.albumType != AlbumType.PODCAST) {
                        ItemAddSong {
                            // The reward-ad action is posted first, then the sheet opens in a
                            // coroutine because show suspends.
                            limitAdViewModel.postAction(LimitAdAction.NewShowRewardAds)
                            scope.launch { modalSearch.show() }
                        }
                    }
                    VSpacing()
                }

                if (!viewState.value.album?.songs.isNullOrEmpty()) {
                    // The non-null assertion relies on the check just above reading the same
                    // state.
                    val songs = viewState.value.album?.songs!!
                    // Keys are list positions, not song identities: after the first of three songs
                    // is removed, keys 0 and 1 belong to the former second and third songs.
                    items(songs.size, key = { it.toString() }) {
                        val song = songs[it]
                        Box(
                            modifier = Modifier.padding(horizontal = AppDimens.regularSpacing)
                        ) {
                            // A tap passes the tapped song with null for the two following
                            // arguments, and the more action always passes a null album to onMore.
                            SwipeSongItem(
                                song = song,
                                onClick = { clickedSong ->
                                    playMusic(
                                        viewModel,
                                        limitUsageViewModel,
                                        limitUsageStateDelegate.value,
                                        viewStateConnectDelegate.value,
                                        clickedSong,
                                        null,
                                        null,
                                        navController
                                    )
                                },
                                onMore = { onMore(it, null) }
                            )
                        }
                    }
                }
            }
        }
    }
}
