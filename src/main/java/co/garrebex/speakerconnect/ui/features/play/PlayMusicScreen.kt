/*
 * Draws the now-playing screen: artwork with a loading overlay, title and artist, a seek slider
 * with elapsed and total times, transport buttons, a volume slider, and a row of connect,
 * equalizer, like and queue icons, plus a bottom sheet and two dialogs. PlayMusicScreen collects
 * state from six view models and passes plain values and prebuilt click callbacks down to
 * stateless composables. User input flows back up through those callbacks, which post actions or
 * navigate. Local slider and icon state is seeded with remember and then resynced by a
 * LaunchedEffect keyed on the incoming value. Top-level helpers format millisecond times, pick the
 * play or pause icon, and gate an action on connection and usage limits.
 */
package co.garrebex.speakerconnect.ui.features.play

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import co.garrebex.fluttv.community.Community
import co.garrebex.speakerconnect.base.AppDialog
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.data.ads_manage.BannerAds
import co.garrebex.speakerconnect.data.analytics.AnalyticHelper
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.music.SongType
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.navigation.cusNavigate
import co.garrebex.speakerconnect.ui.composables.AppBar
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.features.connect.ConnectState
import co.garrebex.speakerconnect.ui.features.connect.ConnectViewModel
import co.garrebex.speakerconnect.ui.features.discover.getIconTypeConnect
import co.garrebex.speakerconnect.ui.features.effect.tab_normal.EqualizerSettingsDialog
import co.garrebex.speakerconnect.ui.features.queuebottom.ActionSongAction
import co.garrebex.speakerconnect.ui.features.queuebottom.ActionSongViewModel
import co.garrebex.speakerconnect.ui.features.queuebottom.QueuePodcastBottomSheet
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageState
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel
import co.garrebex.speakerconnect.ui.global.premium.AppPremiumViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import co.garrebex.speakerconnect.util.LoadThumbnailAudioFromUrl
import co.garrebex.speakerconnect.R
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import dorvedex.FaIcon
import dorvedex.FaIcons
import dorvedex.withFontWeight
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Entry composable for the screen. Every view model defaults to hiltViewModel(), so callers
 * normally pass only the NavHostController. Each click handler is built by a factory function that
 * receives the view models and states it needs.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
fun PlayMusicScreen(
    navController: NavHostController,
    viewModel: PlayMusicViewModel = hiltViewModel(),
    actionSongViewModel: ActionSongViewModel = hiltViewModel(),
    limitAdViewModel: LimitAdViewModel = hiltViewModel(),
    connectViewModel: ConnectViewModel = hiltViewModel(),
    limitUsageViewModel: LimitUsageViewModel = hiltViewModel(),
    appPremiumViewModel: AppPremiumViewModel = hiltViewModel()
) {
    // The State object is kept alongside the delegated value because LikeClick and EqSettingsClick
    // receive the State itself. Holding the State lets them read the value current at click time
    // instead of a snapshot taken during composition. connectState and limitUsageState are kept
    // the same way for the next and previous handlers.
    val playState = viewModel.viewState.collectAsState()
    val viewState by playState
    val scope = rememberCoroutineScope()
    val viewStateActionSong by actionSongViewModel.viewState.collectAsState()
    val connectState = connectViewModel.viewState.collectAsState()
    val viewStateConnect by connectState
    val limitUsageState = limitUsageViewModel.viewState.collectAsState()
    val storekitState by appPremiumViewModel.storekitStateFlow.collectAsState()
    // The sheet starts hidden, accepts every state change, and skips the half-expanded stop, so it
    // only moves between hidden and fully expanded. The same state object is shared by the top
    // bar's more button and QueuePodcastBottomSheet.
    val modalMore =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, confirmValueChange = { true }, skipHalfExpanded = true)

    // Local to this screen and separate from viewState.eQSettingsDialogVisible. This flag drives
    // only the "equalizer not supported" alert, and only EqSettingsClick receives it.
    val eqWarningDialogVisible = remember { mutableStateOf(false) }

    // Keyed on the playing song, so the like check runs again each time the song changes. A null
    // song posts nothing.
    LaunchedEffect(viewState.songPlaying) {
        viewState.songPlaying?.let {
            actionSongViewModel.postAction(ActionSongAction.CheckIsLikeOfSong(it))
        }
    }

    val limitViewState by limitAdViewModel.viewState.collectAsState()

    // The effect re-runs only when showSubscription changes value. The flag is cleared with
    // HideSubscription before navigating, because a key that stayed true would never trigger this
    // effect again.
    LaunchedEffect(limitViewState.showSubscription) {
        if (limitViewState.showSubscription == true) {
            limitAdViewModel.postAction(LimitAdAction.HideSubscription)
            navController.navigate(ScreenName.SubscriptionScreen.route)
        }
    }

    // The constant key makes this run once when the screen enters composition. It reads viewState
    // at that moment, so the song type or manufacturer is sent as an empty string if either has
    // not loaded yet.
    LaunchedEffect(true) {
        AnalyticHelper.sendEventPlayMusic(
            "PLAY_MUSIC_SCREEN",
            "USER_ACTION",
            viewState.songPlaying?.songType?.name ?: "",
            viewStateConnect.connectSDKDevice?.manufacturer ?: "",
            "StartSongAction"
        )
    }

    // Holds the action name that the play-success event reports. It starts as "PlayPauseAction"
    // and is passed to the play, next, previous, replay and shuffle callback factories.
    val playAction = remember { mutableStateOf("PlayPauseAction") }

    // One-shot guard for the play-success event. It is remembered, so it survives recompositions,
    // but it is recreated as true when the screen leaves and re-enters composition.
    var isSendEvent by remember { mutableStateOf(true) }

    // Fires the success event only on the first reported position above zero. For example, if
    // positions arrive as 0, 0, 1200 and then 2400, the event is sent at 1200, and the flag then
    // blocks 2400 and every later update. A null seeking info or position is ignored.
    LaunchedEffect(viewState.mediaSeekingInfo) {
        viewState.mediaSeekingInfo?.position?.let {
            if (it > 0 && isSendEvent) {
                isSendEvent = false
                AnalyticHelper.sendEventPlaySuccess(
                    "PLAY_MUSIC_SCREEN",
                    "USER_ACTION",
                    viewState.songPlaying?.songType?.name ?: "",
                    viewStateConnect.connectSDKDevice?.manufacturer ?: "",
                    playAction.value
                )
            }
        }
    }

    // BaseView hosts the top bar and the body. The more button's callback opens modalMore through
    // the coroutine scope.
    BaseView(
        topBar = {
            UITopAudio(
                navController = navController,
                musicCurrent = viewState.songPlaying,
                onMore = ShowModalMoreOnClick(scope, modalMore)
            )
        }
    ) {

        // The icon resource for the connect button comes from getIconTypeConnect, using the
        // Bluetooth device and the Connect SDK device in the connect state. Handlers that need
        // connection or usage limits also receive the navController.
        UICastAudio(
            song = viewState.songPlaying,
            iconConnect = getIconTypeConnect(
                viewStateConnect.bluetoothDevice,
                viewStateConnect.connectSDKDevice
            ),
            stateInfo = viewState.mediaStateInfo,
            trackPosition = viewState.mediaSeekingInfo?.position,
            isLike = viewStateActionSong.isLikeOfSong,
            enablePrevious = viewState.isPrevious,
            enableNext = viewState.isNext,
            isShuffle = viewState.isShuffle,
            isLoading = viewState.isLoadingMusic,
            replaySong = viewState.replaySong,
            volumeInfo = viewState.volumeInfo,
            onPlay = PlayPauseClick(playAction, limitAdViewModel, viewModel),
            onNext = NextSongClick(
                playAction, limitAdViewModel, connectState, navController, limitUsageViewModel,
                limitUsageState, viewModel
            ),
            onReplaySong = ReplaySongClick(playAction, limitAdViewModel, viewModel),
            onPrevious = PreviousSongClick(
                playAction, limitAdViewModel, connectState, navController, limitUsageViewModel,
                limitUsageState, viewModel
            ),
            onVolume = VolumeChange(viewModel),
            onAudioLit = ListSongClick(navController),
            onShuffle = ShuffleClick(playAction, limitAdViewModel, viewModel),
            onLikeSong = LikeClick(limitAdViewModel, actionSongViewModel, playState),
            onCast = PickerBrandClick(limitAdViewModel, navController),
            onTrackChange = SeekClick(viewModel),
            onClickEqualizer = EqSettingsClick(playState, viewModel, eqWarningDialogVisible),
        )
    }

    // The bottom sheet is composed outside BaseView and always present. Its visibility is driven
    // only by modalMore, which the top bar's more action expands.
    QueuePodcastBottomSheet(
        viewState.songPlaying,
        null,
        false,
        true,
        modalMore,
        { },
        navController = navController
    )

    // The alert takes precedence. While it is visible, the equalizer settings dialog is not
    // composed, even if the view model's flag is true.
    if (eqWarningDialogVisible.value) {
        AppDialog(
            title = stringResource(id = R.string.alert),
            msg = stringResource(id = R.string.this_music_service_does_not_support_equalizer_functionality),
            onDismiss = {
                eqWarningDialogVisible.value = false
            }
        )
    } else {
        // Dismissing the dialog goes back through the view model instead of a local flag. The
        // dialog stays open until PlayMusicAction.UpdateEqSettingsDialogVisible(false) updates
        // viewState.
        if (viewState.eQSettingsDialogVisible) {
            EqualizerSettingsDialog(
                isPremium = storekitState.isPremium,
                onDismiss = {
                    viewModel.postAction(
                        PlayMusicAction.UpdateEqSettingsDialogVisible(false)
                    )
                },
                onSubscribe = {
                    navController.navigate(ScreenName.SubscriptionScreen.route)
                },
                navController = navController
            )
        }
    }
}


/**
 * The app bar's navigation icon is a glyph rotated by -90 degrees that pops the back stack. The
 * title reads "Podcast" only when the song type is PODCAST. Any other type, or a null song, shows
 * "Music".
 */
@Composable
private fun UITopAudio(
    navController: NavHostController,
    musicCurrent: Song?,
    onMore: () -> Unit
) {
    AppBar(
        navController = navController,
        centerTitle = true,
        showBackButton = true,
        navigationIcon = {
            FaIcon(
                faIcon = FaIcons.One.withFontWeight(FontWeight.Bold),
                tint = AppColor.white,
                modifier = Modifier
                    .padding(AppDimens.regularSpacing)
                    .rotate(-90f)
                    .clickableSingle {
                        navController.popBackStack()
                    }
            )
        },
        actions = {
            Icon(
                painter = painterResource(id = R.drawable.ic_dots),
                contentDescription = "ic_dots",
                modifier = Modifier
                    .padding(AppDimens.regularSpacing)
                    .size(24.dp)
                    .clickableSingle(onClick = UITopAudioMoreAction(onMore)),
                tint = AppColor.white
            )
        },
        title = {
            val typeText = if (musicCurrent?.songType == SongType.PODCAST) "Podcast" else "Music"
            Text(
                text = typeText,
                style = AppTextStyle.typography.displayLarge.copy(
                    color = AppColor.white,
                    fontSize = 18.sp,
                    lineHeight = 24.sp
                )
            )
        }
    )
}

/**
 * Stateless body of the screen: every value and callback arrives as a parameter, so all state
 * changes go through PlayMusicScreen. A null song renders empty texts and a 0..0 seek range.
 */
@Composable
fun UICastAudio(
    song: Song?,
    iconConnect: Int,
    stateInfo: Community.StateInfo?,
    trackPosition: Long?,
    isLike: Boolean?,
    enablePrevious: Boolean,
    enableNext: Boolean,
    isShuffle: Boolean,
    isLoading: Boolean,
    replaySong: ReplaySong,
    volumeInfo: Community.VolumeInfo?,
    onPlay: () -> Unit,
    onNext: () -> Unit,
    onReplaySong: () -> Unit,
    onPrevious: () -> Unit,
    onVolume: (Float) -> Unit,
    onAudioLit: () -> Unit,
    onShuffle: () -> Unit,
    onLikeSong: () -> Unit,
    onCast: () -> Unit,
    onTrackChange: (Community.SeekingInfo) -> Unit,
    onClickEqualizer: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.navigationBars)
    ) {
        Column(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp)
        ) {
            // The artwork box is square because of aspectRatio(1f). LoadingPlay is the box's later
            // child, so it draws on top of the thumbnail while isLoading is true.
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 16.dp)
                    .fillMaxWidth()
                    .aspectRatio(1f)
            ) {
                // With no song or no thumbnail, orEmpty() passes an empty URL.
                LoadThumbnailAudioFromUrl(
                    song?.thumbnail.orEmpty(),
                    Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                if (isLoading) {
                    LoadingPlay()
                }
            }
            Text(
                text = song?.name.orEmpty(),
                modifier = Modifier.padding(top = 16.dp),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = AppTextStyle.typography.displayLarge.copy(
                    color = AppColor.white,
                    fontSize = 24.sp,
                    lineHeight = 32.sp
                )
            )
            Text(
                text = song?.artistSong?.name.orEmpty(),
                modifier = Modifier.padding(top = 4.dp, bottom = 16.dp),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = AppTextStyle.typography.displaySmall.copy(
                    color = AppColor.white.copy(alpha = 0.3f),
                    fontSize = 16.sp,
                    lineHeight = 22.sp
                )
            )

            // TrackVideo and TimeLineTrack are BoxScope extensions that align themselves to
            // BottomCenter, so each needs its own Box.
            Box {
                TrackVideo(
                    durationMilli = song?.duration,
                    trackPositionMilli = trackPosition, stateInfo = stateInfo,
                    onTrackChange = onTrackChange
                )
            }

            Box {
                TimeLineTrack(
                    positionMilli = trackPosition,
                    durationMilli = song?.duration,
                    stateInfo = stateInfo
                )
            }


            // The replay button's callback is passed as onRotate, and stateInfo decides whether
            // the middle button shows play or pause.
            UIActionAudioCast(
                modifier = Modifier,
                onShuffle = onShuffle,
                onPrevious = onPrevious,
                onPlay = onPlay,
                onNext = onNext,
                onRotate = onReplaySong,
                replaySong = replaySong,
                enablePrevious = enablePrevious, enableNext = enableNext,
                isShuffle = isShuffle,
                stateInfo = stateInfo
            )

            // Scales the device volume by 100 to match TrackVolume's 0..100 range. For example,
            // 0.45 becomes 45f. A null volume info gives null, which TrackVolume shows as 0.
            val volume: Float? = volumeInfo?.volume?.toFloat()?.times(100)
            TrackVolume(
                position = volume,
                onVolumeChange = onVolume
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 16.dp, end = 8.dp)
            ) {
                Row(
                    modifier = Modifier.align(Alignment.Center)
                ) {
                    // The heart icon is seeded from isLike when first composed and then updated by
                    // the effect below whenever isLike changes. A null or false isLike shows the
                    // outline heart.
                    var res by remember {
                        mutableStateOf(if (isLike == true) R.drawable.ic_heart_fill else R.drawable.ic_heart_out)
                    }
                    LaunchedEffect(isLike) {
                        res = if (isLike == true) R.drawable.ic_heart_fill else R.drawable.ic_heart_out
                    }

                    // The connect icon's resource ID comes from the caller, so the drawable varies
                    // with the connected device type.
                    Icon(
                        painter = painterResource(id = iconConnect),
                        contentDescription = "ic_connect",
                        modifier = Modifier
                            .size(24.dp)
                            .clickableSingle(onClick = onCast),
                        tint = AppColor.white
                    )

                    HSpacing(44.dp)

                    Icon(
                        painter = painterResource(id = R.drawable.ic_equalizer),
                        contentDescription = "ic_equalizer",
                        modifier = Modifier
                            .size(24.dp)
                            .clickableSingle {
                                onClickEqualizer()
                            },
                        tint = AppColor.white
                    )

                    HSpacing(44.dp)

                    Icon(
                        painter = painterResource(id = res),
                        contentDescription = "ic_heart_fill",
                        modifier = Modifier
                            .size(24.dp)
                            .clickableSingle {
                                onLikeSong()
                            },
                        tint = AppColor.white
                    )

                    HSpacing(44.dp)

                    Icon(
                        painter = painterResource(id = R.drawable.ic_list_music),
                        contentDescription = "ic_list_music",
                        modifier = Modifier
                            .size(24.dp)
                            .clickableSingle {
                                onAudioLit()
                            },
                        tint = AppColor.white
                    )
                }
            }
        }

        BannerAds()
    }
}


/**
 * Elapsed time is shown only when stateInfo is known and playback has not finished. Otherwise it
 * reads 00:00. The duration is hidden only when playback has finished, so with null stateInfo and
 * a duration of 185000 the labels read "00:00" and "03:05".
 */
@Composable
fun BoxScope.TimeLineTrack(
    positionMilli: Long?,
    durationMilli: Long?,
    stateInfo: Community.StateInfo?
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
            .align(Alignment.BottomCenter)
    ) {
        Text(
            text = formatTimeMilliSeconds(
                if (stateInfo != null && stateInfo.isFinish != true) positionMilli else null
            ),
            style = AppTextStyle.typography.bodySmall.copy(
                color = AppColor.white.copy(alpha = 0.3f),
                fontSize = 12.sp
            )
        )

        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = formatTimeMilliSeconds(
                if (stateInfo?.isFinish == true) null else durationMilli
            ),
            style = AppTextStyle.typography.bodySmall.copy(
                color = AppColor.white.copy(alpha = 0.3f),
                fontSize = 12.sp
            )
        )
    }
}

/**
 * Seek slider measured in milliseconds. The range is 0..duration only while stateInfo is known,
 * not finished, and the duration is non-null. Otherwise it collapses to 0..0. The thumb position
 * is seeded once and then resynced each time trackPositionMilli changes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BoxScope.TrackVideo(
    durationMilli: Long?,
    trackPositionMilli: Long?,
    stateInfo: Community.StateInfo?,
    onTrackChange: (Community.SeekingInfo) -> Unit
) {

    // The initial value applies the same finished and null checks as the range, so a finished
    // track starts the thumb at 0.
    var sliderPosition by remember {
        mutableFloatStateOf(
            if (stateInfo != null && stateInfo.isFinish != true && trackPositionMilli != null) {
                trackPositionMilli.toFloat()
            } else {
                0f
            }
        )
    }
    val interactionSource = remember { MutableInteractionSource() }
    val colors = SliderDefaults.colors(
        thumbColor = AppColor.white,
        activeTrackColor = AppColor.white,
        activeTickColor = AppColor.white,
        inactiveTrackColor = AppColor.white.copy(alpha = 0.3f),
        inactiveTickColor = AppColor.white.copy(alpha = 0.3f)
    )
    LaunchedEffect(trackPositionMilli) {
        // The thumb follows the reported position, and a null position resets it to 0. Because
        // this assignment does not go through onValueChange, resyncing never sends a seek back.
        sliderPosition = trackPositionMilli?.toFloat() ?: 0f
    }
    // Every drag step sends a seek immediately, with no debounce. For example, with a duration of
    // 200000, dragging to the middle sends SeekingInfo(200000, 100000). The local position is
    // updated after the callback so the thumb follows the finger before the next reported position
    // arrives.
    Slider(
        value = sliderPosition,
        onValueChange = {
            Timber.tag("OnTracker")
            Timber.d("Tracker: $it")
            onTrackChange(
                Community.SeekingInfo(durationMilli, it.toLong())
            )
            sliderPosition = it
        },
        modifier = Modifier
            .height(16.dp)
            .align(Alignment.BottomCenter),
        valueRange = 0f..(if (stateInfo != null && stateInfo.isFinish != true && durationMilli != null) durationMilli.toFloat() else 0f),
        interactionSource = interactionSource,
        thumb = {
            SliderDefaults.Thumb(
                interactionSource = interactionSource,
                modifier = Modifier.align(Alignment.Center),
                colors = colors,
                thumbSize = DpSize(12.dp, 12.dp)
            )
        },
        track = {
            SliderDefaults.Track(it, colors = colors)
        }
    )


}

/**
 * Volume slider on a fixed 0..100 scale, seeded from position (0 when null) and resynced whenever
 * position changes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TrackVolume(
    position: Float?,
    onVolumeChange: (Float) -> Unit
) {
    var sliderPosition by remember {
        mutableFloatStateOf(position ?: 0f)
    }
    val interactionSource = remember { MutableInteractionSource() }
    val colors = SliderDefaults.colors(
        thumbColor = AppColor.white,
        activeTrackColor = AppColor.white,
        activeTickColor = AppColor.white,
        inactiveTrackColor = AppColor.white.copy(alpha = 0.3f),
        inactiveTickColor = AppColor.white.copy(alpha = 0.3f)
    )

    // The thumb follows the device volume when it changes elsewhere. Setting sliderPosition here
    // does not call onVolumeChange.
    LaunchedEffect(position) {
        sliderPosition = position ?: 0f
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = AppDimens.regularSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        FaIcon(
            faIcon = FaIcons.Volume,
            tint = AppColor.white.copy(alpha = 0.3f)
        )
        Box(
            modifier = Modifier
                .padding(horizontal = AppDimens.regularSpacing)
                .weight(1f)
        ) {
            // The callback skips values equal to the current position, so a drag that reports the
            // same value twice sends one change.
            Slider(
                value = sliderPosition,
                onValueChange = {
                    if (sliderPosition != it) {
                        onVolumeChange(it)
                    }
                    sliderPosition = it
                },
                modifier = Modifier.height(16.dp),
                valueRange = 0f..100f,
                interactionSource = interactionSource,
                thumb = {
                    SliderDefaults.Thumb(
                        interactionSource = interactionSource,
                        modifier = Modifier.align(Alignment.Center),
                        colors = colors,
                        thumbSize = DpSize(12.dp, 12.dp)
                    )
                },
                track = {
                    SliderDefaults.Track(it, colors = colors)
                }
            )
        }
        FaIcon(
            faIcon = FaIcons.VolumeHigh,
            tint = AppColor.white.copy(alpha = 0.3f)
        )
    }
}

/**
 * The controls sit in five slots with equal weight: shuffle, previous, play or pause, next and
 * repeat. Inactive states use white at 0.3 alpha.
 */
@Composable
fun UIActionAudioCast(
    modifier: Modifier = Modifier,
    onShuffle: () -> Unit,
    onPrevious: () -> Unit,
    onPlay: () -> Unit,
    onNext: () -> Unit,
    onRotate: () -> Unit,
    replaySong: ReplaySong,
    enablePrevious: Boolean,
    enableNext: Boolean,
    isShuffle: Boolean,
    stateInfo: Community.StateInfo?
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_shuffle),
            contentDescription = "ic_shuffle",
            modifier = Modifier
                .size(24.dp)
                .weight(1f)
                .clickableSingle {
                    onShuffle()
                },
            tint = if (!isShuffle) AppColor.white.copy(alpha = 0.3f) else AppColor.white
        )

        // The previous and next tints are seeded from their enable flags and resynced by effects
        // keyed on the same flags, so they follow later changes.
        var colorPrevious by remember {
            mutableStateOf(if (!enablePrevious) AppColor.white.copy(alpha = 0.3f) else AppColor.white)
        }
        LaunchedEffect(enablePrevious) {
            colorPrevious = if (enablePrevious) AppColor.white else AppColor.white.copy(alpha = 0.3f)
        }
        Icon(
            painter = painterResource(id = R.drawable.ic_previous),
            contentDescription = "ic_previous",
            modifier = Modifier
                .size(24.dp)
                .weight(1f)
                .clickableSingle(enablePrevious) {
                    // The click body checks enablePrevious again, so onPrevious runs only while
                    // previous is enabled, whatever clickableSingle does with its first argument.
                    if (enablePrevious) {
                        onPrevious()
                    }
                },
            tint = colorPrevious
        )

        ButtonPlay(stateInfo = stateInfo, onPlay = onPlay)

        var colorNext by remember {
            mutableStateOf(if (!enableNext) AppColor.white.copy(alpha = 0.3f) else AppColor.white)
        }
        LaunchedEffect(enableNext) {
            colorNext = if (enableNext) AppColor.white else AppColor.white.copy(alpha = 0.3f)
        }
        Icon(
            painter = painterResource(id = R.drawable.ic_next),
            contentDescription = "ic_next",
            modifier = Modifier
                .size(24.dp)
                .weight(1f)
                .clickableSingle(enableNext) {
                    // As with previous, onNext runs only while enableNext is true.
                    if (enableNext) {
                        onNext()
                    }
                },
            tint = colorNext
        )

        // The outer box takes the fifth weighted slot, and the inner box centres the 24 dp repeat
        // icon and its overlay within that slot.
        Box(
            modifier = Modifier
                .size(24.dp)
                .weight(1f)
        ) {
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center)
            ) {
                // The repeat icon is dim only for ReplaySong.NONE. Every other mode shows it at
                // full white.
                val color = remember {
                    mutableStateOf(
                        if (replaySong == ReplaySong.NONE) AppColor.white.copy(alpha = 0.3f) else AppColor.white
                    )
                }
                LaunchedEffect(replaySong) {
                    color.value =
                        if (replaySong == ReplaySong.NONE) AppColor.white.copy(alpha = 0.3f) else AppColor.white
                }
                Icon(
                    painter = painterResource(id = R.drawable.ic_repeat),
                    contentDescription = "ic_rotate",
                    modifier = Modifier
                        .size(24.dp)
                        .clickableSingle {
                            onRotate()
                        },
                    tint = color.value
                )

                // "1" marks the repeat-once mode on the repeat icon
                val replay = remember {
                    mutableStateOf(if (replaySong == ReplaySong.TWO_SHOT) "1" else "")
                }
                LaunchedEffect(replaySong) {
                    replay.value = if (replaySong == ReplaySong.TWO_SHOT) "1" else ""
                }
                // The overlay is composed only for TWO_SHOT, since every other mode leaves the
                // text blank.
                if (replay.value.isNotBlank()) {
                    Text(
                        text = replay.value,
                        modifier = Modifier.align(Alignment.Center),
                        style = AppTextStyle.typography.displayLarge.copy(
                            color = AppColor.white,
                            fontSize = 8.sp
                        )
                    )
                }
            }
        }
    }
}


/**
 * Integer division drops sub-second remainders, and hours appear only when the total reaches one
 * hour. Examples: null gives "00:00", 185999 gives 185 s and so "03:05", and 3725000 gives 1 h, 2
 * min, 5 s and so "01:02:05".
 */
fun formatTimeMilliSeconds(milliSeconds: Long?): String {
    if (milliSeconds == null) {
        return String.format("%02d:%02d", 0, 0)
    }

    val totalSeconds = milliSeconds / 1000
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60

    return if (hours > 0) {
        String.format("%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%02d:%02d", minutes, seconds)
    }
}

/**
 * Converts seconds to milliseconds and reuses formatTimeMilliSeconds. For example, 65 becomes
 * 65000 and then "01:05", and null gives "00:00".
 */
fun formatTimeSeconds(seconds: Long?): String {
    if (seconds == null) {
        return formatTimeMilliSeconds(null)
    }

    return formatTimeMilliSeconds(seconds * 1000)
}

/**
 * The play or pause image fills one weighted slot at 64 dp. Its icon is seeded from stateInfo and
 * recomputed by the effect whenever stateInfo changes. The click always calls onPlay, whichever
 * icon is shown.
 */
@Composable
fun RowScope.ButtonPlay(
    stateInfo: Community.StateInfo?,
    onPlay: () -> Unit
) {
    val iconPlay = remember { mutableIntStateOf(determineIcon(stateInfo)) }

    LaunchedEffect(stateInfo) {
        iconPlay.intValue = determineIcon(stateInfo)
    }

    Image(
        painter = painterResource(id = iconPlay.value),
        contentDescription = "icon_play",
        modifier = Modifier
            .size(64.dp)
            .weight(1f)
            .clickableSingle {
                handlePlayClick(iconPlay.value)
                onPlay.invoke()
            }
    )
}

private fun handlePlayClick(iconPlay: Int) {
}

/**
 * The finished flag outranks isPlaying, so a finished and still-playing state shows the play icon.
 * Only an unfinished state with isPlaying true shows pause, and a null state shows play.
 */
fun determineIcon(stateInfo: Community.StateInfo?): Int {
    return if (stateInfo?.isFinish == true) {
        R.drawable.ic_play_audio
    } else if (stateInfo?.isPlaying == true) {
        R.drawable.ic_pause

    } else {
        R.drawable.ic_play_audio
    }
}

/**
 * Maps only the pause drawable to "Pause". Any other resource ID, including the play icon, gives
 * "Play".
 */
fun determineContentDescription(iconPlay: Int): String {
    return when (iconPlay) {
        R.drawable.ic_pause -> "Pause"
        else -> "Play"
    }
}

/**
 * Gates an action on connection and usage limits. When connected and limitCastSong is true, it
 * opens the subscription offer screen. When connected and the limit is false or null, it runs
 * onConnected. When not connected, it opens the brand picker through cusNavigate.
 * limitUsageViewModel is accepted but not used in this body.
 */
internal fun checkConnect(
    connectState: ConnectState,
    limitUsageState: LimitUsageState,
    navController: NavController,
    limitUsageViewModel: LimitUsageViewModel,
    onConnected: () -> Unit
) {
    if (connectState.isConnect) {
        if (limitUsageState.limitCastSong == true) {
            navController.navigate(ScreenName.SubscriptionOfferScreen.route)
        } else {
            onConnected()
        }
    } else {
        navController.cusNavigate(ScreenName.PickerBrandScreen, true)
    }
}

/**
 * Full-size Lottie loading animation from R.raw.loading, repeated forever while it stays in
 * composition.
 */
@Composable
fun LoadingPlay() {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever
    )
    LottieAnimation(
        composition = composition,
        progress = progress,
        modifier = Modifier.fillMaxSize()
    )
}
