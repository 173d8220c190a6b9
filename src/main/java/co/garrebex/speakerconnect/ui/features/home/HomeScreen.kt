/*
 * Builds the home screen: a scaffold with a device toolbar, a bottom area holding the now-playing
 * panel, a banner and the tab bar, and a pager of tab pages, with a set of modal bottom sheets
 * composed beside it. HomeScreen collects state from several view models and keeps local selection
 * state (the song, album, artist or category picked) that page callbacks fill before calling
 * show() on the matching sheet state. Playback taps in MusicControl go through checkConnect, which
 * sends the user to device picking or to subscription before any action runs. Effects handle the
 * one-time intro subscription, the subscription redirect raised by the ad limiter, the Bluetooth
 * permission check and keeping the pager on the view model's current page.
 */
package co.garrebex.speakerconnect.ui.features.home

import android.bluetooth.BluetoothDevice
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.data.ads_manage.BannerAds
import co.garrebex.speakerconnect.data.analytics.AnalyticHelper
import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.ArtistSong
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.search.PersonalItem
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.navigation.cusNavigate
import co.garrebex.speakerconnect.navigation.navigateWithArg
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.features.brand.PickerBrandArgs
import co.garrebex.speakerconnect.ui.features.connect.ConnectState
import co.garrebex.speakerconnect.ui.features.connect.ConnectViewModel
import co.garrebex.speakerconnect.ui.features.discover.getIconTypeConnect
import co.garrebex.speakerconnect.ui.features.discover.getNameDevice
import co.garrebex.speakerconnect.ui.features.effect.AudioEffectViewModel
import co.garrebex.speakerconnect.ui.features.home.compose.TabHomeView
import co.garrebex.speakerconnect.ui.features.library.detail.LibraryDetailScreen
import co.garrebex.speakerconnect.ui.features.mainsong.MainSongViewModel
import co.garrebex.speakerconnect.ui.features.play.PlayMusicViewModel
import co.garrebex.speakerconnect.ui.features.podcast.PodcastScreen
import co.garrebex.speakerconnect.ui.features.queuebottom.QueuePodcastBottomSheet
import co.garrebex.speakerconnect.ui.features.search.SearchScreen
import co.garrebex.speakerconnect.ui.features.search.category.CategoryResultScreen
import co.garrebex.speakerconnect.ui.features.singer.DetailSingerBottomSheet
import co.garrebex.speakerconnect.ui.features.singer.ListSingerBottomSheet
import co.garrebex.speakerconnect.ui.features.subscription.SubscriptionArg
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageAction
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageState
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel
import co.garrebex.speakerconnect.ui.global.premium.AppPremiumViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.LoadThumbnailAudioFromUrl
import co.garrebex.speakerconnect.util.PermissionUtil
import co.garrebex.speakerconnect.util.clickableSingle
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import dorvedex.FaIcon
import dorvedex.FaIcons
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Owns every home sheet state and selection holder. The tab pages and the search, category,
 * podcast, library and singer sheets report choices back through callbacks that write these
 * holders, and QueuePodcastBottomSheet reads them. Every view model defaults to hiltViewModel(),
 * so callers normally pass only the NavHostController.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
fun HomeScreen(
    navController: NavHostController,
    homeViewModel: HomeViewModel = hiltViewModel(),
    audioEffectViewModel: AudioEffectViewModel = hiltViewModel(),
    playMusicViewModel: PlayMusicViewModel = hiltViewModel(),
    appPremiumViewModel: AppPremiumViewModel = hiltViewModel(),
    limitAdViewModel: LimitAdViewModel = hiltViewModel(),
    limitUsageViewModel: LimitUsageViewModel = hiltViewModel(),
    connectViewModel: ConnectViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. These
    // three are kept as State objects and read through .value, while the three below are read
    // through delegation.
    val viewStateHome = homeViewModel.viewState.collectAsStateWithLifecycle()
    val viewStatePlayMusic = playMusicViewModel.viewState.collectAsStateWithLifecycle()
    val isPremiumState = appPremiumViewModel.storekitStateFlow.collectAsStateWithLifecycle()
    // rememberSaveable keeps this flag across configuration changes and when the screen returns
    // from the back stack, so the intro subscription is not opened a second time after coming back
    // from it.
    val hasNavigated = rememberSaveable { mutableStateOf(false) }

    // These are delegated with by, so the click lambdas that pass them to checkConnect read the
    // current value at the moment of the tap rather than a copy.
    val limitViewState by limitAdViewModel.viewState.collectAsStateWithLifecycle()
    val limitUsageState by limitUsageViewModel.viewState.collectAsStateWithLifecycle()
    val viewStateConnect by connectViewModel.viewState.collectAsStateWithLifecycle()
    // The premium flag handed to the tab content follows the store state, as the toolbar does.
    val isPremium = isPremiumState.value.isPremium

    // Keyed on the flag, so this reruns only when showSubscription changes. The flag is cleared
    // through HideSubscription before navigating, so a later true counts as a change and triggers
    // a new redirect; null and false do nothing.
    LaunchedEffect(limitViewState.showSubscription) {
        if (limitViewState.showSubscription == true) {
            limitAdViewModel.postAction(
                LimitAdAction.HideSubscription
            )
            navController.navigate(ScreenName.SubscriptionScreen.route)
        }

    }

    val context = LocalContext.current
    // Tied to this composition. The suspending show() and hide() calls launched from click
    // callbacks run here and are cancelled when HomeScreen leaves composition.
    val scope = rememberCoroutineScope()
    // When true, both the toolbar and the whole bottom area are left out of the scaffold.
    val hideBar = remember { mutableStateOf(false) }
    // Selection holders for the sheets. songMore and albumMore are filled one at a time, and each
    // caller clears the other, so QueuePodcastBottomSheet gets either a song or an album. isSearch
    // is set true by the search and category callbacks and false by all others.
    val songMore = remember { mutableStateOf<Song?>(null) }
    val isSearch = remember { mutableStateOf(false) }
    val albumDetail = remember { mutableStateOf<Album?>(null) }
    val albumMore = remember { mutableStateOf<Album?>(null) }
    val artistSong = remember { mutableStateOf<ArtistSong?>(null) }
    val personalItem = remember { mutableStateOf<PersonalItem?>(null) }

    // All sheets start Hidden and accept every state change because confirmValueChange returns
    // true. The podcast sheet is the only one without skipHalfExpanded, so it alone can rest half
    // open.
    val modalPodcast = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { true }
    )
    val modalMore = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { true },
        skipHalfExpanded = true
    )
    val modalAlbumDetail = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { true },
        skipHalfExpanded = true
    )
    val modalListSinger = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { true },
        skipHalfExpanded = true
    )
    val modalDetailSinger = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { true },
        skipHalfExpanded = true
    )
    val modalSearchText = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { true },
        skipHalfExpanded = true
    )
    val modalCategoryResult = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { true },
        skipHalfExpanded = true
    )

    // remember has no key, so this starts from the value seen on the first composition; the effect
    // below writes later values into it.
    var isFirstOpen = remember {
        viewStateHome.value.isFirstOpen
    }
    LaunchedEffect(viewStateHome.value.isFirstOpen) {
        isFirstOpen = viewStateHome.value.isFirstOpen
    }

    // On first launch, non-premium users are sent to the intro subscription once.
    LaunchedEffect(viewStateHome.value.isFirstOpen) {
        // All three conditions must hold: isFirstOpen exactly true (null counts as not first), a
        // non-premium store state and no earlier navigation. For example, with true, non-premium
        // and not yet navigated, it opens IntroSubscription with SubscriptionArg("HOME",
        // "LAUNCH_APP", true), then sets hasNavigated, which also re-keys the Bluetooth effect
        // below.
        if (isFirstOpen == true && !isPremiumState.value.isPremium &&
            !hasNavigated.value) {
            navController.navigateWithArg(
                ScreenName.IntroSubscription,
                SubscriptionArg(
                    "HOME",
                    "LAUNCH_APP",
                    isFirstOpen ?: false,
                ),
            )
            hasNavigated.value = true
        }
    }


    // Runs on entry and again whenever hasNavigated flips, so the Bluetooth permission check
    // repeats after the intro navigation. Once granted, Bluetooth is registered.
    LaunchedEffect(hasNavigated.value) {
        PermissionUtil.checkPermissionBluetooth(context, null, registerBluetoothAction(homeViewModel))
    }


    // Starts on the view model's current page, so the first frame already shows it without waiting
    // for the scroll effect.
    val homeTabsPageStage = rememberPagerState(viewStateHome.value.homePageCurrent)

    // Keeps the pager on homePageCurrent. The pager below disables user scrolling, so this effect
    // is the only thing that moves it, and the offset 0f lands exactly on the page start.
    LaunchedEffect(viewStateHome.value.homePageCurrent) {
        homeTabsPageStage.animateScrollToPage(viewStateHome.value.homePageCurrent, 0f)
    }

    // The toolbar, bottom area and page content are passed as slots. The content slot receives
    // paddingValues and applies them so that pages are laid out inside the bars.
    BaseView(Modifier, topBar = {
        if (!hideBar.value) ToolbarHome(
            navController,
            viewStateHome.value.connectSDKDevice,
            viewStateHome.value.bluetoothDevice,
            viewStateHome.value.homePageCurrent,
            isPremiumState.value.isPremium
        )
    }, bottomBar = {
        if (!hideBar.value) Column(Modifier.fillMaxWidth()) {
            // The panel appears only while a song is playing. Each button first reports the tap to
            // the ad limiter and then hands its action to checkConnect. Next passes true to
            // MusicControllerPanelTab, while play and previous use its default.
            if (viewStatePlayMusic.value.songPlaying != null) {
                MusicControl(
                    song = viewStatePlayMusic.value.songPlaying,
                    enableNext = viewStatePlayMusic.value.isNext,
                    enablePrevious = viewStatePlayMusic.value.isPrevious,
                    stateInfo = viewStatePlayMusic.value.mediaStateInfo,
                    onNext = {
                        limitAdViewModel.postAction(LimitAdAction.MusicControllerPanelTab(true))
                        checkConnect(viewStateConnect, limitUsageState, navController, limitUsageViewModel,
                            nextSongAction(playMusicViewModel))
                    },
                    onPlay = {
                        limitAdViewModel.postAction(LimitAdAction.MusicControllerPanelTab())
                        checkConnect(viewStateConnect, limitUsageState, navController, limitUsageViewModel,
                            playPauseAction(playMusicViewModel))
                    },
                    onPrevious = {
                        limitAdViewModel.postAction(LimitAdAction.MusicControllerPanelTab())
                        checkConnect(viewStateConnect, limitUsageState, navController, limitUsageViewModel,
                            PreviousSongCallback(playMusicViewModel))
                    },
                    onOpenCast = OpenPlayMusicCallback(navController),
                    onClose = CloseCastCallback(playMusicViewModel)
                )
            }


            // The banner sits between the now-playing panel and the tab bar in the bottom column.
            BannerAds()

            // The leading true and the pager state are passed straight to TabHomeView. A tap
            // reports BottomTab to the ad limiter before asking the view model to select the tab.
            TabHomeView(
                true,
                viewStateHome.value.homeTabs,
                homeTabsPageStage,
                Modifier.padding(start = AppDimens.regularSpacing),
            ) { index ->
                limitAdViewModel.postAction(LimitAdAction.BottomTab)
                // The pager does not react to the tap itself; it moves only when homePageCurrent
                // changes and the scroll effect above runs.
                homeViewModel.selectTab(index)
            }
        }
    }, content = { paddingValues ->
        Column(
            Modifier
                .padding(paddingValues)
                .navigationBarsPadding()
        ) {
            // Guards the pager, which looks up homeTabs[page]. While the list is empty, no page
            // and no pager are composed.
            if (viewStateHome.value.homeTabs.isNotEmpty()) {
                // Read once so the page count and the page lookups use the same list.
                val homeTabs = viewStateHome.value.homeTabs
                HorizontalPager(
                    count = homeTabs.size,
                    modifier = Modifier.background(AppColor.transparent),
                    state = homeTabsPageStage,
                    userScrollEnabled = false
                ) { page ->
                    HomeTabContent(
                        tabData = homeTabs[page],
                        navController = navController,
                        isPremium = isPremium,
                        onSongSelected = {
                            showPodcast(homeViewModel, it, scope, modalPodcast)
                        },
                        onSongMore = {
                            songMore.value = it
                            albumMore.value = null
                            isSearch.value = false
                            scope.launch { modalMore.show() }
                        },
                        onListSinger = {
                            scope.launch { modalListSinger.show() }
                        },
                        onSinger = {
                            artistSong.value = it
                            scope.launch { modalDetailSinger.show() }
                        },
                        onSearch = {
                            scope.launch { modalSearchText.show() }
                        },
                        onCategory = {
                            personalItem.value = it
                            scope.launch { modalCategoryResult.show() }
                        },
                        onAlbum = {
                            albumDetail.value = it
                            scope.launch { modalAlbumDetail.show() }
                        }
                    )
                }
            }
        }
    })
    // The sheets below are composed on every pass, whether shown or not, and each is bound to its
    // own sheet state. The callbacks here only fill selection holders and launch show() in the
    // remembered scope, because show() suspends.
    SearchScreen(navController, { song ->
        showPodcast(homeViewModel, song, scope, modalPodcast)
    }, { song ->
        songMore.value = song
        // A song picked in search clears any album selection and marks the more sheet as opened
        // from search.
        albumMore.value = null
        isSearch.value = true
        scope.launch { modalMore.show() }
    }, modalSearchText)

    // Receives personalItem, which the page's onCategory callback sets before this sheet is shown.
    // Its more action also counts as a search source.
    CategoryResultScreen(
        navController,
        personalItem.value,
        onMore = {
            songMore.value = it
            albumMore.value = null
            isSearch.value = true
            scope.launch {
                modalMore.show()
            }
        },
        modalBottomSheetState = modalCategoryResult,
    )

    // showPodcast posts SelectPodcast before opening the podcast sheet; the sheet shows whatever
    // detail home state holds at this composition.
    val podcastDetail = viewStateHome.value.podcastDetail
    PodcastScreen(navController, modalPodcast, {
        songMore.value = it
        albumMore.value = null
        isSearch.value = false
        scope.launch { modalMore.show() }
    }, podcastDetail)

    // One callback serves both kinds of row. A non-null song wins; otherwise a non-null album
    // fills albumMore instead. If both are null, nothing opens.
    LibraryDetailScreen(
        navController,
        modalAlbumDetail,
        { song, album ->
            if (song != null) {
                songMore.value = song
                albumMore.value = null
                isSearch.value = false
                scope.launch { modalMore.show() }
            } else if (album != null) {
                albumMore.value = album
                songMore.value = null
                isSearch.value = false
                scope.launch { modalMore.show() }
            }
        },
        album = albumDetail.value
    )

    // Picking a singer in the list fills artistSong and opens the detail sheet.
    ListSingerBottomSheet(modalListSinger) {
        artistSong.value = it
        scope.launch { modalDetailSinger.show() }
    }

    // The detail sheet enters composition only after an artist has been picked, so the !! below
    // reads a value already checked as non-null in this composition. Its callback ignores the
    // second argument and opens the more sheet for the song.
    if (artistSong.value != null) {
        DetailSingerBottomSheet(
            navController,
            artistSong.value!!,
            { song, _ ->
                songMore.value = song
                albumMore.value = null
                isSearch.value = false
                scope.launch { modalMore.show() }
            },
            modalDetailSinger
        )
    }

    // Reads whichever of songMore and albumMore is non-null, plus isSearch. Removing an album
    // clears albumMore and hides the album detail sheet through that sheet's own state.
    QueuePodcastBottomSheet(
        songMore.value,
        albumMore.value,
        isSearch.value,
        modalBottomSheetState = modalMore,
        onRemoveAlbum = {
            albumMore.value = null
            scope.launch { modalAlbumDetail.hide() }
        },
        navController = navController
    )

}


/**
 * Gates a playback action. If connected and limitCastSong is exactly true, it opens
 * SubscriptionScreen and skips the action. If connected otherwise, null included, it posts
 * CastSongs and then runs onCast. If not connected, it opens PickerBrandScreen with
 * PickerBrandArgs(true, true) and skips the action.
 */
internal fun checkConnect(
    connect: ConnectState,
    limitUsage: LimitUsageState,
    navController: NavHostController,
    limitUsageViewModel: LimitUsageViewModel,
    onCast: () -> Unit
) {
    if (connect.isConnect) {
        if (limitUsage.limitCastSong == true) {
            navController.navigate(ScreenName.SubscriptionScreen.route)
        } else {
            limitUsageViewModel.postAction(LimitUsageAction.CastSongs)
            onCast()
        }
    } else {
        navController.navigateWithArg(
            ScreenName.PickerBrandScreen,
            PickerBrandArgs(true, true),
        )
    }
}


/** The connect state the music panel's helpers read when tapped. */
internal fun homeScreenLambda2(state: State<ConnectState>): ConnectState = state.value

/** The usage state the music panel's helpers read when tapped. */
internal fun homeScreenLambda1(state: State<LimitUsageState>): LimitUsageState = state.value

/**
 * Posts SelectPodcast for the song first, then launches show() on the podcast sheet in the given
 * scope. show() suspends, so a plain click handler cannot call it directly.
 */
@OptIn(ExperimentalMaterialApi::class)
internal fun showPodcast(
    homeViewModel: HomeViewModel,
    song: Song,
    scope: CoroutineScope,
    modalPodcast: ModalBottomSheetState
) {
    homeViewModel.postAction(
        HomeAction.SelectPodcast(song)
    )
    scope.launch {
        modalPodcast.show()
    }
}

/**
 * Draws an 80 dp now-playing panel: thumbnail, title and artist, then previous, play or pause and
 * next buttons, with a close icon in the top-end corner. The thumbnail and the text column both
 * call onOpenCast. The panel holds no state of its own and only calls the callbacks it is given; a
 * null song gives empty texts.
 */
@Composable
fun MusicControl(
    song: Song?,
    enableNext: Boolean,
    enablePrevious: Boolean,
    stateInfo: Community.StateInfo?,
    onNext: () -> Unit,
    onPlay: () -> Unit,
    onPrevious: () -> Unit,
    onOpenCast: () -> Unit,
    onClose: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .background(AppColor.background)
            .padding(AppDimens.smallSpacing),
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null thumbnail is passed as an empty string, with audio_default given as the
            // fallback drawable.
            LoadThumbnailAudioFromUrl(
                imageUrl = song?.thumbnail.orEmpty(),
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f)
                    .clickableSingle {
                        onOpenCast()
                    },
                resDefault = R.drawable.audio_default,
            )

            // weight(1f) gives the texts whatever width the buttons leave. Each line is cut to one
            // line with an ellipsis.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = AppDimens.smallSpacing)
                    .clickableSingle {
                        onOpenCast()
                    }
            ) {
                Text(
                    text = song?.name ?: "",
                    modifier = Modifier,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTextStyle.typography.h1.copy(
                        color = AppColor.white,
                        fontSize = 16.sp
                    ),
                )

                Text(
                    text = song?.artistSong?.name ?: "",
                    modifier = Modifier,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTextStyle.typography.h3.copy(
                        color = AppColor.white.copy(alpha = 0.3f),
                        fontSize = 12.sp
                    ),
                )
            }

            // The large gap separates the clickable text area from the previous button.
            HSpacing(AppDimens.largeSpacing)
            Icon(
                painter = painterResource(id = R.drawable.ic_previous),
                contentDescription = "ic_previous",
                modifier = Modifier
                    .padding(horizontal = AppDimens.smallSpacing)
                    .size(24.dp)
                    .clickableSingle(enablePrevious) {
                        // The flag is checked again inside the handler, so onPrevious runs only
                        // while previous is enabled, whatever clickableSingle does with its
                        // argument. When disabled, the icon is drawn in white at 30% alpha.
                        if (enablePrevious) {
                            onPrevious()
                        }
                    },
                tint = if (enablePrevious) AppColor.white else AppColor.white.copy(alpha = 0.3f)
            )
            HSpacing()
            // A finished or not playing stream shows the play icon, otherwise the pause icon.
            FaIcon(
                faIcon = if (stateInfo?.isFinish == true || stateInfo?.isPlaying != true) {
                    FaIcons.iconSixteen
                } else {
                    FaIcons.iconFifteen
                },
                modifier = Modifier
                    .padding(AppDimens.smallSpacing)
                    .clickableSingle {
                        onPlay()
                    },
                tint = AppColor.white
            )
            HSpacing()
            Icon(
                painter = painterResource(id = R.drawable.ic_next),
                contentDescription = "ic_next",
                modifier = Modifier
                    .padding(horizontal = AppDimens.smallSpacing)
                    .size(24.dp)
                    .clickableSingle(enableNext) {
                        // Same double check as for previous, applied to next.
                        if (enableNext) {
                            onNext()
                        }
                    },
                tint = if (enableNext) AppColor.white else AppColor.white.copy(alpha = 0.3f)
            )
            HSpacing(AppDimens.mediumSpacing)
        }
        // Declared after the Row inside the Box, so it is drawn above it, aligned to the top-end
        // corner.
        FaIcon(
            faIcon = FaIcons.iconTwenty,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .clickableSingle {
                    onClose()
                },
            tint = AppColor.white
        )

    }
}


/**
 * Draws the toolbar only while MainSongViewModel has music tabs; with none it draws nothing. The
 * left chip shows the current Bluetooth or cast device and opens the brand picker, and the right
 * side depends on tabPosition and isPremium.
 */
@Composable
private fun ToolbarHome(
    navController: NavHostController,
    connectSdkDevice: Device?,
    bluetoothDevice: BluetoothDevice?,
    tabPosition: Int,
    isPremium: Boolean,
    mainSongViewModel: MainSongViewModel = hiltViewModel<MainSongViewModel>(),
    limitAdViewModel: LimitAdViewModel = hiltViewModel<LimitAdViewModel>()
) {

    if (mainSongViewModel.viewState.collectAsStateWithLifecycle().value.musicTabs.isNotEmpty()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppDimens.regularSpacing,
                    top = AppDimens.regularSpacing,
                    end = AppDimens.regularSpacing
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A rounded translucent chip. The click modifier comes before the padding, so the
            // padded area also takes taps.
            Row(
                modifier = Modifier
                    .background(AppColor.white.copy(alpha = 0.2f), RoundedCornerShape(12))
                    .clickableSingle {
                        navController.cusNavigate(ScreenName.PickerBrandScreen, true)
                    }
                    .padding(horizontal = AppDimens.smallSpacing, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both helpers choose between the Bluetooth device and the cast device, and either
                // of those may be null.
                val iconTypeConnect = getIconTypeConnect(bluetoothDevice, connectSdkDevice)
                val nameDevice = getNameDevice(bluetoothDevice, connectSdkDevice)
                Icon(
                    painter = painterResource(id = iconTypeConnect),
                    contentDescription = "ic_cast",
                    modifier = Modifier.size(AppDimens.regularSize),
                    tint = AppColor.white,
                )
                HSpacing(AppDimens.smallSpacing)
                // A fixed 185 dp width with one line and an ellipsis keeps long device names from
                // pushing the right-hand icons out of the row.
                Text(
                    text = nameDevice,
                    modifier = Modifier.width(185.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTextStyle.typography.h1.copy(
                        color = AppColor.white,
                        fontSize = 14.sp
                    )
                )
            }
            HSpacing(16.dp)
            Box {
                // The settings icon appears only on the first tab; other tabs get a 16 dp spacer
                // in its place. Tapping it posts OldShowAdsOnePressed before navigating.
                if (tabPosition == 0) {
                    FaIcon(
                        faIcon = FaIcons.iconTen,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .clickableSingle {
                                limitAdViewModel.postAction(LimitAdAction.OldShowAdsOnePressed)
                                navController.cusNavigate(ScreenName.SettingScreen, true)
                            },
                        tint = AppColor.white
                    )
                } else {
                    Spacer(Modifier.size(16.dp))
                }
            }
            // Non-premium users get a gap and the crown. Tapping the crown logs a go-premium event
            // with HOME and USER_ACTION and opens SubscriptionOfferScreen. Premium users see
            // neither.
            if (!isPremium) {
                HSpacing(16.dp)
            }
            if (!isPremium) {
                Image(
                    painter = painterResource(id = R.drawable.ic_crown_colorful),
                    contentDescription = "ic_crown",
                    modifier = Modifier
                        .size(48.dp, 36.dp)
                        .clickableSingle {
                            AnalyticHelper.sendEventGoPremium("HOME", "USER_ACTION")
                            navController.navigateWithArg(
                                ScreenName.SubscriptionOfferScreen,
                                SubscriptionArg(
                                    "HOME",
                                    "USER_ACTION",
                                ),
                                true
                            )
                        },
                    contentScale = ContentScale.FillHeight
                )
            }

        }
    }


}
