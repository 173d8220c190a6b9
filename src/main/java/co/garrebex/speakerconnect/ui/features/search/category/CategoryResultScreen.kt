/*
 * Shows a category as a bottom sheet: a header with its image, name and description, play and
 * shuffle controls, then its song list. When the sheet becomes visible with a non-null
 * PersonalItem, a SearchCategory action is posted, and CategoryResultViewModel's state then fills
 * the content. Play and shuffle go through playMusic, which checks the connection state first and
 * then the cast limit from LimitUsageViewModel before playing. Tapping one song checks only the
 * connection and reports the tap to LimitAdViewModel. The back icon clears the view model's data
 * and then hides the sheet.
 */
package co.garrebex.speakerconnect.ui.features.search.category

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.base.BaseBottomSheet
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.search.PersonalItem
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
import co.garrebex.speakerconnect.util.ImageFromDrawable
import co.garrebex.speakerconnect.util.clickableSingle
import dorvedex.FaIcon
import dorvedex.FaIcons
import dorvedex.withFontWeight
import kotlinx.coroutines.launch

/**
 * Renders nothing of its own outside the sheet, because the BaseBottomSheet body is an empty
 * lambda. With a null personalItem no search is posted, so the header falls back to the default
 * image and empty texts.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CategoryResultScreen(
    navController: NavHostController,
    personalItem: PersonalItem?,
    viewModel: CategoryResultViewModel = hiltViewModel(),
    onMore: ((Song) -> Unit)? = null,
    connectViewModel: ConnectViewModel = hiltViewModel(),
    limitUsageViewModel: LimitUsageViewModel = hiltViewModel(),
    limitAdViewModel: LimitAdViewModel = hiltViewModel(),
    modalBottomSheetState: ModalBottomSheetState
) {
    // Uses collectAsState, which collects while this composable is in composition; the other two
    // flows use collectAsStateWithLifecycle, which also follows the lifecycle.
    val state by viewModel.viewState.collectAsState()
    val limitUsageState by limitUsageViewModel.viewState.collectAsStateWithLifecycle()
    val stateConnect by connectViewModel.viewState.collectAsStateWithLifecycle()

    // Keyed on isVisible, so the effect reruns on every show and hide. It posts a search only on
    // the visible side, which means each reopening of the sheet loads the category again, while
    // hiding does nothing here.
    LaunchedEffect(key1 = modalBottomSheetState.isVisible, block = {
        if (personalItem != null && modalBottomSheetState.isVisible)
            viewModel.postAction(CategoryResultAction.SearchCategory(personalItem))
    })

    // A composition-bound scope is needed because hide() is a suspend call and the back click is
    // not a coroutine.
    val scope = rememberCoroutineScope()
    BaseBottomSheet(
        modalBottomSheetState = modalBottomSheetState,
        sheetContent = {
            if (modalBottomSheetState.isVisible) {
                // Built only while the sheet is visible, so after hide() the whole content leaves
                // composition. The loading flag comes from baseViewLoading. The back click posts
                // ClearData before it launches hide().
                BaseView(
                    Modifier.fillMaxSize(),
                    viewModel.baseViewLoading.collectAsStateWithLifecycle().value,
                    topBar = {
                        AppBar(
                            null,
                            showNavigationIcon = true,
                            navigationIcon = {
                                FaIcon(
                                    FaIcons.ChevronLeft.withFontWeight(FontWeight.Bold),
                                    Modifier
                                        .padding(AppDimens.regularSpacing)
                                        .clickableSingle(
                                            onClick = {
                                                viewModel.postAction(CategoryResultAction.ClearData)
                                                scope.launch { modalBottomSheetState.hide() }
                                            }),
                                    tint = AppColor.white
                                )
                            },
                            actions = {}
                        )
                    },
                    bottomBar = {}

                ) {
                    // Applies the padding BaseView passes to its content so the list starts below
                    // the top bar.
                    Box(modifier = Modifier.padding(it)) {
                        LazyColumn(
                            modifier = Modifier
                                .padding(AppDimens.regularSpacing)
                                .fillMaxSize(),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Header: when personalCurrent or its res is null, the image is
                            // audio_default. RoundedCornerShape(8) with an Int gives corners of 8
                            // percent of the image size, not 8 dp.
                            item {
                                ImageFromDrawable(
                                    state.personalCurrent?.res ?: R.drawable.audio_default,
                                    ContentScale.Fit,
                                    Modifier
                                        .clip(RoundedCornerShape(8))
                                        .height(200.dp),
                                    Alignment.Center
                                )
                                VSpacing(AppDimens.smallSpacing)

                                // Newlines in the name are turned into spaces, so a name stored as
                                // "Deep\nFocus" shows as "Deep Focus" and wraps only where the
                                // width requires it.
                                Text(
                                    state.personalCurrent?.name?.
                                        replace("\n"," ") ?: "",
                                    textAlign = TextAlign.Center,
                                    style = AppTextStyle.typography.h1.copy(
                                        color = AppColor.white,
                                        fontSize = 24.sp,
                                        lineHeight = 32.sp
                                    )
                                )
                                Text(
                                    state.personalCurrent?.description ?: "",
                                    textAlign = TextAlign.Center,
                                    style = AppTextStyle.typography.h1.copy(
                                        color = AppColor.grey2,
                                        fontSize = 16.sp,
                                        lineHeight = 22.sp
                                    )
                                )
                            }
                            // Both buttons call playMusic without a song, so when the device is
                            // connected and under the limit they post PlayAllList, differing only
                            // in isShuffled.
                            item {
                                CombinePlay(
                                    onPlay = {
                                        playMusic(
                                            viewModel,
                                            limitUsageViewModel,
                                            limitUsageState,
                                            stateConnect,
                                            isShuffled = false,
                                            navController = navController
                                        )
                                    },
                                    onShuffle = {
                                        playMusic(
                                            viewModel,
                                            limitUsageViewModel,
                                            limitUsageState,
                                            stateConnect,
                                            isShuffled = true,
                                            navController = navController
                                        )
                                    },
                                )
                            }

                            // With an empty list, only the header and the play controls are shown.
                            if (state.listSong.isNotEmpty()) {
                                val songs = state.listSong
                                // Keys are list positions, so with three songs they are "0", "1"
                                // and "2". A new list reuses each slot by position rather than by
                                // song.
                                items(songs.size, key = { index -> index.toString() }) { index ->
                                    val song = remember(songs) { songs[index] }
                                    // The callback's own song parameter shadows the outer one, and
                                    // that parameter is the one that gets played. onMore is passed
                                    // through unchanged and may be null.
                                    SwipeSongItem(song, { song ->
                                        limitAdViewModel.postAction(LimitAdAction.SongsPressed)
                                        // Unlike playMusic, a single-song tap does not read
                                        // limitCastSong and does not post CastSongs.
                                        if (!stateConnect.isConnect) {
                                            navController.navigateWithArg(
                                                ScreenName.PickerBrandScreen, PickerBrandArgs(true, true)
                                            )
                                        } else {
                                            // The play action is posted before navigating, so the
                                            // view model already has the song when PlayMusicScreen
                                            // opens.
                                            viewModel.postAction(CategoryResultAction.PlayMusic(song))
                                            navController.navigate(ScreenName.PlayMusicScreen.route)
                                        }

                                    }, onMore)
                                }
                            }


                        }
                    }
                }
            }
        }
    ) {}

}

// Opens device picking when disconnected, the offer screen when the cast limit is hit, else starts playback.
private fun playMusic(
    model: CategoryResultViewModel,
    limitUsageModel: LimitUsageViewModel,
    state: LimitUsageState,
    stateConnect: ConnectState,
    song: Song? = null,
    isShuffled: Boolean,
    navController: NavHostController
) {
    // The connection is checked first, so the cast limit only counts while the device is
    // connected.
    if (stateConnect.isConnect) {
        // The comparison with true makes a null limitCastSong count as not limited.
        if (state.limitCastSong == true) {
            navController.cusNavigate(ScreenName.SubscriptionOfferScreen, true)
        } else {
            // Casting is counted on LimitUsageViewModel before playback starts, and only on this
            // path.
            limitUsageModel.postAction(LimitUsageAction.CastSongs)
            // song defaults to null, and every call in this file leaves it out, so from here the
            // play-all branch below is the one taken.
            if (song != null) {
                model.postAction(CategoryResultAction.PlayMusic(song))
                navController.navigate(ScreenName.PlayMusicScreen.route)
            } else {
                // The whole current list is handed over, and isShuffled picks shuffled or ordered
                // playback.
                model.postAction(CategoryResultAction.PlayAllList(isShuffled))
                navController.navigate(ScreenName.PlayMusicScreen.route)
            }
        }
    } else {
        // With no connection, neither the limit nor the playback path runs; the brand picker opens
        // with PickerBrandArgs(true, true) instead.
        navController.navigateWithArg(
            ScreenName.PickerBrandScreen, PickerBrandArgs(true, true)
        )
    }
}
