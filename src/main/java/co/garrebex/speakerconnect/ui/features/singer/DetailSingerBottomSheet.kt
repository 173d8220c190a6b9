/*
 * Shows one artist in a bottom sheet: it asks SingerViewModel to load the artist's songs, then
 * draws a header with image, name and play/shuffle buttons above a list of those songs. Every play
 * request, from the header or from a song row, goes through playMusic. playMusic reads the
 * connection state from ConnectViewModel and the cast limit from LimitUsageViewModel, then either
 * redirects the user or posts a play action and opens the player screen. The song list lives in
 * SingerViewModel's view state, and the click handlers read it when they run.
 */
package co.garrebex.speakerconnect.ui.features.singer

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.base.BaseBottomSheet
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.ArtistSong
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.navigation.cusNavigate
import co.garrebex.speakerconnect.navigation.navigateWithArg
import co.garrebex.speakerconnect.ui.composables.AppBar
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.features.brand.PickerBrandArgs
import co.garrebex.speakerconnect.ui.features.connect.ConnectState
import co.garrebex.speakerconnect.ui.features.connect.ConnectViewModel
import co.garrebex.speakerconnect.ui.features.library.detail.CombinePlay
import co.garrebex.speakerconnect.ui.features.search.tab.SwipeSongItem
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageAction
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageState
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.ImageFromUrl
import co.garrebex.speakerconnect.util.clickableSingle
import dorvedex.FaIcon
import dorvedex.FaIcons
import kotlinx.coroutines.launch

/**
 * Each view model defaults to a Hilt-provided instance, so callers normally pass only the
 * navigation controller, the artist, the sheet state and onMore, which receives a tapped song with
 * a null album.
 */
@Composable
fun DetailSingerBottomSheet(
    navController: NavHostController,
    artistSong: ArtistSong,
    onMore: (Song, Album?) -> Unit,
    modalBottomSheetState: ModalBottomSheetState,
    singerViewModel: SingerViewModel = hiltViewModel(),
    limitUsageViewModel: LimitUsageViewModel = hiltViewModel(),
    limitAdViewModel: LimitAdViewModel = hiltViewModel(),
    connectViewModel: ConnectViewModel = hiltViewModel()
) {
    // The scope is needed because ModalBottomSheetState.hide is a suspend function and cannot be
    // called directly from a click handler.
    val scope = rememberCoroutineScope()
    // This is kept as a State object rather than a delegate, so the handlers below read
    // viewState.value when clicked and see the song list as it is at that moment.
    val viewState = singerViewModel.viewState.collectAsStateWithLifecycle()
    val limitUsageState by limitUsageViewModel.viewState.collectAsStateWithLifecycle()
    val viewStateConnect by connectViewModel.viewState.collectAsStateWithLifecycle()

    // Keyed on artistSong, the fetch runs again only when a different (non-equal) artist is
    // passed, not on every recomposition; it sits outside the sheet content, so it runs whether or
    // not the sheet is visible.
    LaunchedEffect(key1 = artistSong) {
        singerViewModel.postAction(SingerAction.FetchSongs(artistSong))
    }

    // The sheet content is composed only while modalBottomSheetState.isVisible is true, so a
    // hidden sheet builds no header or list.
    BaseBottomSheet(
        sheetState = modalBottomSheetState,
        content = {
            if (modalBottomSheetState.isVisible) {
                // The loading state shown by BaseView comes from a separate baseViewLoading flow,
                // not from viewState.
                BaseView(
                    modifier = Modifier.fillMaxSize(),
                    baseViewState = singerViewModel.baseViewLoading.collectAsStateWithLifecycle().value,
                    topBar = {
                        AppBar(
                            navController = navController,
                            isBottomSheet = true,
                            leftContent = {
                                FaIcon(
                                    faIcon = FaIcons.Close,
                                    modifier = Modifier
                                        .padding(AppDimens.regularSpacing)
                                        .clickableSingle {
                                            // Hiding animates the sheet closed; once isVisible
                                            // turns false, the content block above stops composing
                                            // everything inside it.
                                            scope.launch {
                                                modalBottomSheetState.hide()
                                            }
                                        },
                                    tint = AppColor.white
                                )
                            }
                        )
                    },
                    bottomBar = detailSingerBottomSheetBanner,
                    content = {
                        Box(Modifier.padding(it)) {
                            // The first lazy item is the fixed header; the song rows follow as
                            // separate lazy items, so only visible rows are composed.
                            LazyColumn(
                                Modifier
                                    .padding(AppDimens.regularSpacing)
                                    .fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                item {
                                    ImageFromUrl(
                                        imageUrl = artistSong.thumbnail.orEmpty(),
                                        modifier = Modifier
                                            .size(128.dp)
                                            .clip(CircleShape)
                                            .border(1.dp, AppColor.white.copy(alpha = 0.5f), CircleShape)
                                    )
                                    // Adds the small vertical gap between the circular artist
                                    // image and the artist name.
                                    VSpacing(AppDimens.smallSpacing)
                                    Text(
                                        text = artistSong.name.orEmpty(),
                                        style = AppTextStyle.typography.displayLarge.copy(
                                            color = AppColor.white,
                                            fontSize = 24.sp,
                                            lineHeight = 32.sp
                                        )
                                    )
                                    // Play and Shuffle do nothing while the artist's song list is
                                    // still empty.
                                    CombinePlay(onPlay = {
                                        if (viewState.value.listSong.isNotEmpty())
                                            playMusic(
                                                singerViewModel,
                                                limitUsageViewModel,
                                                limitUsageState,
                                                viewStateConnect,
                                                null,
                                                viewState.value.listSong,
                                                false,
                                                navController
                                            )
                                    }, onShuffle = {
                                        if (viewState.value.listSong.isNotEmpty())
                                            playMusic(
                                                singerViewModel,
                                                limitUsageViewModel,
                                                limitUsageState,
                                                viewStateConnect,
                                                null,
                                                viewState.value.listSong,
                                                true,
                                                navController
                                            )
                                    })
                                }
                                // No rows are added while the list is empty, so the sheet shows
                                // only the header until the fetch fills listSong.
                                if (viewState.value.listSong.isNotEmpty()) {
                                    val songs = viewState.value.listSong
                                    // Row keys are the index as a string, so each row's identity
                                    // follows its position in the list rather than the song it
                                    // holds.
                                    items(count = songs.size,
                                        key = { index -> index.toString() },
                                        itemContent = { index ->
                                            SwipeSongItem(
                                                song = songs[index],
                                                onClick = {
                                                    limitAdViewModel.postAction(LimitAdAction.SongsPressed)
                                                    playMusic(
                                                        singerViewModel,
                                                        limitUsageViewModel,
                                                        limitUsageState,
                                                        viewStateConnect,
                                                        it,
                                                        null,
                                                        false,
                                                        navController
                                                    )
                                                },
                                                onMore = {
                                                    onMore(it, null)
                                                },
                                                isDuration = false
                                            )
                                        })
                                }
                            }
                        }
                    }
                )
            }
        }
    )
}

// Sends the user to pick a speaker when not connected, to the offer screen when the cast limit is reached,
// otherwise starts playback of a single song or of the whole list.
private fun playMusic(
    singerViewModel: SingerViewModel,
    limitUsageViewModel: LimitUsageViewModel,
    limitUsageState: LimitUsageState,
    connectState: ConnectState,
    song: Song?,
    listSong: List<Song>?,
    isShuffle: Boolean,
    navController: NavHostController
) {
    // Connection is checked first: a user who is not connected goes to the speaker picker even if
    // the cast limit is also reached.
    if (!connectState.isConnect) {
        navController.navigateWithArg(
            ScreenName.PickerBrandScreen,
            PickerBrandArgs(true, true)
        )
    } else if (limitUsageState.limitCastSong == true) {
        navController.cusNavigate(
            ScreenName.SubscriptionOfferScreen,
            true
        )
    } else {
        // Usage is recorded before the play action is posted, once for each request that gets past
        // both checks.
        limitUsageViewModel.postAction(LimitUsageAction.CastSongs)

        // The single song wins over the list. Row taps pass a song and a null list, while the
        // header's Play and Shuffle pass a null song and the whole list, so each caller reaches
        // exactly one branch.
        if (song != null) {
            singerViewModel.postAction(SingerAction.PlayMusic(song))
            navController.navigate(ScreenName.PlayMusicScreen.route)
        } else if (listSong != null) {
            // isShuffle only matters on this path, so Shuffle in the header gives
            // PlayAllList(list, true) and Play gives PlayAllList(list, false).
            singerViewModel.postAction(SingerAction.PlayAllList(listSong, isShuffle))
            navController.navigate(ScreenName.PlayMusicScreen.route)
        }
    }
}
