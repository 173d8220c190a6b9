/*
 * Builds the music tab: a lazy list of song sections, the rows, pager and cards they use, and the
 * single play path every tap goes through. MusicTabScreen collects state from five view models and
 * hands the State objects to MusicTabListContent, which fills a LazyColumn inside BaseView.
 * Playlist taps and PLAY ALL buttons end in playMusic. It checks the connection, then the cast
 * limit, and only then posts a PlayMusic action, counts a cast and opens the player screen. The
 * shared more button, play-all button and header keep every section's look and callbacks alike.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.data.music.ArtistSong
import co.garrebex.speakerconnect.data.music.MusicOfTitle
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.navigation.navigateWithArg
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.features.brand.PickerBrandArgs
import co.garrebex.speakerconnect.ui.features.connect.ConnectState
import co.garrebex.speakerconnect.ui.features.connect.ConnectViewModel
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageAction
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageState
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel
import co.garrebex.speakerconnect.ui.global.premium.AppPremiumViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.ImageFromUrl
import co.garrebex.speakerconnect.util.clickableSingle
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import dorvedex.FaIcon
import dorvedex.FaIcons
import kotlin.math.min

/**
 * Adds at most one lazy-list item, and only when musicOfTitle is non-null and has a non-empty song
 * list; otherwise it adds nothing. PLAY ALL passes a null song so playMusic starts from the first
 * song. A tap passes limitAdViewModel, so only taps, not PLAY ALL, are counted by the ad limiter.
 * isNativeAds reaches the row as showInterAds.
 */
internal fun LazyListScope.musicOfRemote(
    musicOfTitle: MusicOfTitle?,
    onMore: (song: Song) -> Unit,
    viewModel: MusicTabViewModel,
    navController: NavHostController,
    limitUsageViewModel: LimitUsageViewModel,
    limitUsageState: LimitUsageState,
    viewStateConnect: ConnectState,
    limitAdViewModel: LimitAdViewModel,
    isNativeAds: Boolean = false
) {
    if (musicOfTitle != null) {
        if (!musicOfTitle.songs.isNullOrEmpty()) {
            item {
                // Keyed on the songs list, so the remembered value is rebuilt whenever a different
                // list instance arrives for this title.
                val songs by remember(musicOfTitle.songs) {
                    mutableStateOf(musicOfTitle.songs ?: emptyList())
                }
                UISongNormal(
                    title = musicOfTitle.name ?: "",
                    songs = songs.toMutableList(),
                    onMore = onMore,
                    onPlayAll = {
                        playMusic(
                            viewModel,
                            limitUsageViewModel,
                            limitUsageState,
                            viewStateConnect,
                            null,
                            songs,
                            navController
                        )
                    },
                    onClick = { song ->
                        playMusic(
                            viewModel,
                            limitUsageViewModel,
                            limitUsageState,
                            viewStateConnect,
                            song,
                            songs,
                            navController,
                            limitAdViewModel
                        )
                    },
                    showInterAds = isNativeAds
                )
            }
        }
    }
}

/**
 * Returns the latest lifecycle event of the owner, starting at ON_ANY until the observer hears its
 * first event. Each event writes to the state, so the caller recomposes with the new value.
 * Lifecycle brings a newly added observer up to the current state, so an already resumed owner
 * delivers ON_CREATE, ON_START and ON_RESUME in turn.
 */
@Composable
fun rememberLifecycleEvent(lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current): Lifecycle.Event {
    var state by remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    // Keyed on the owner, so a new owner gets the observer removed from the old lifecycle and
    // added to the new one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            state = event
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer when the effect leaves composition stops events from writing into
        // state that is no longer shown.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    return state
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun MusicTabScreen(
    navController: NavHostController,
    onMore: (song: Song) -> Unit,
    onSeeAllSinger: () -> Unit,
    onDetailSinger: (song: ArtistSong) -> Unit,
    viewModel: MusicTabViewModel,
    limitAdViewModel: LimitAdViewModel = hiltViewModel(),
    limitUsageViewModel: LimitUsageViewModel = hiltViewModel(),
    connectViewModel: ConnectViewModel = hiltViewModel(),
    appPremiumViewModel: AppPremiumViewModel = hiltViewModel()
) {

    // These stay as State objects rather than values because the list builder reads them itself.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()
    val limitUsageState = limitUsageViewModel.viewState.collectAsStateWithLifecycle()
    val viewStateConnect = connectViewModel.viewState.collectAsStateWithLifecycle()
    val viewStateStorekit by appPremiumViewModel.storekitStateFlow.collectAsStateWithLifecycle()

    // Held here, above the list content, so the trending pager keeps its page when the list
    // recomposes.
    val pageStageTrending = rememberPagerState()
    val lifecycleEvent = rememberLifecycleEvent()

    // Restarts each time rememberLifecycleEvent reports a new event.
    LaunchedEffect(key1 = lifecycleEvent) {
        when (lifecycleEvent) {
            Lifecycle.Event.ON_RESUME -> {

            }

            Lifecycle.Event.ON_START -> {

            }

            Lifecycle.Event.ON_STOP -> {

            }

            Lifecycle.Event.ON_PAUSE -> {

            }

            else -> {

            }
        }
    }
    // Only start padding is set, so rows run to the right screen edge; HeaderSubPlay adds its own
    // end padding.
    BaseView(
        modifier = Modifier
            .padding(start = AppDimens.regularSpacing)
            .fillMaxSize(),
        status = viewModel.baseViewLoading.collectAsStateWithLifecycle().value
    ) {
        LazyColumn(
            modifier = Modifier,
            content = MusicTabListContent(
                viewState, onMore, viewModel, navController, limitUsageViewModel, limitAdViewModel,
                pageStageTrending, 0, limitUsageState, viewStateConnect, onSeeAllSinger, onDetailSinger
            )
        )
    }
}

/**
 * Shows a "Recent" heading over a horizontal row of recent-song cards. Items are keyed by
 * position, so item state follows its slot in the row, not a particular song.
 */
@Composable
internal fun UIRecent(
    songs: List<Song>,
    onClick: (Song) -> Unit,
    onMore: (Song) -> Unit,
) {
    Text(
        text = "Recent",
        modifier = Modifier.padding(top = AppDimens.mediumSpacing),
        style = AppTextStyle.typography.h2.copy(
            color = AppColor.white,
            fontSize = 24.sp,
            lineHeight = 32.sp
        )
    )
    VSpacing()
    LazyRow {
        items(songs.size, key = { it }) {
            ItemRecentMusic(songs[it], onClick, onMore)
        }
    }
}

/**
 * Shows the artist row under a header whose exact title makes HeaderSubPlay show SEE ALL, which
 * calls onSeeAllSinger. At most 24 artists are shown: 30 artists give subList(0, 24), 5 give all
 * 5.
 */
@Composable
internal fun UISingers(
    onSeeAllSinger: () -> Unit,
    artistList: List<ArtistSong>,
    onDetailSinger: (song: ArtistSong) -> Unit
) {
    HeaderSubPlay("Artist Spotlight") {
        onSeeAllSinger()
    }
    // Keyed on the list, so the trimmed view is rebuilt only when a new artist list arrives.
    val artistSongs = remember(artistList) {
        artistList.subList(
            0,
            min(
                24,
                artistList.size
            )
        )
    }
    LazyRow {
        items(artistSongs.size, key = { it }) {
            ItemSinger(Modifier, artistSongs[it]) {
                onDetailSinger(it)
            }
        }
    }
}

/**
 * Header with PLAY ALL over a horizontal row of at most 20 song cards; 35 songs show items 0 to
 * 19, 4 songs show all 4.
 */
@Composable
internal fun UISongNormal(
    title: String,
    songs: List<Song>,
    onMore: (Song) -> Unit,
    onPlayAll: () -> Unit,
    onClick: (Song) -> Unit,
    showInterAds: Boolean = false,
) {
    HeaderSubPlay(title) { onPlayAll() }
    LazyRow {
        items(min(songs.size, 20), key = { it }) {
            ItemIdentifySong(songs[it], onClick, onMore)
        }
    }
}

/**
 * Lays out up to 18 songs over 6 pager pages of 3 stacked rows, and the 64dp end padding lets the
 * next page show at the edge. The page count is fixed at 6, so with fewer than 18 songs the later
 * pages render an empty column. For example, 7 songs fill page 0 with 0 to 2 and page 1 with 3 to
 * 5. Page 2 then shows only song 6, and pages 3 to 5 are blank.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun UITrending(
    songs: List<Song>,
    pageStageTrending: PagerState,
    onMore: (Song) -> Unit,
    onPlayAll: () -> Unit,
    onClickItem: (Song) -> Unit
) {
    HeaderSubPlay("Trending Songs") { onPlayAll() }
    val songsTrending = remember(songs) {
        songs.subList(
            0,
            min(18, songs.size)
        )
    }
    val itemPerPage = 3
    HorizontalPager(
        count = 6,
        modifier = Modifier,
        state = pageStageTrending,
        itemSpacing = AppDimens.regularSpacing,
        contentPadding = PaddingValues(end = 64.dp),
        userScrollEnabled = true
    ) {
        Column {
            for (i in itemPerPage downTo 1) {
                // For page p, i runs 3, 2, 1, giving indices 3p, 3p+1, 3p+2 in that order; page 2
                // gives 6, 7, 8.
                val index = ((it + 1) * itemPerPage) - i
                // Guards the short last page and the empty pages past the end of the list.
                if (index >= 0 && index < songsTrending.size) {
                    val song = remember(songsTrending) { songsTrending[index] }
                    ItemTrending(song, onClick = {
                        onClickItem.invoke(it)
                    }, onMore = onMore)
                }
            }
        }
    }
}

/**
 * Runs the checks for every play request in a fixed order. The ad press is counted first, whatever
 * happens next. An unconnected device is sent to the brand picker. A reached cast limit is sent to
 * the subscription screen. Otherwise a non-empty list is played from the given song, or from its
 * first song when song is null. Only a posted play counts a cast and opens the player, so a null
 * or empty list does nothing beyond the ad count.
 */
internal fun playMusic(
    viewModel: MusicTabViewModel,
    limitUsageViewModel: LimitUsageViewModel,
    limitUsageState: LimitUsageState,
    viewStateConnect: ConnectState,
    song: Song?,
    listSong: List<Song>?,
    navController: NavHostController,
    limitAdViewModel: LimitAdViewModel? = null,
) {
    // A song tap that hands in the ad limiter is counted as a press first.
    limitAdViewModel?.postAction(LimitAdAction.SongsPressed)
    // The with block makes the connect state's fields, such as isConnect, readable without the
    // receiver name.
    with(viewStateConnect) {
        if (!isConnect) {
            navController.navigateWithArg(
                ScreenName.PickerBrandScreen,
                PickerBrandArgs(true, false)
            )
        } else if (limitUsageState.limitCastSong == true) {
            navController.navigate(ScreenName.SubscriptionScreen.route)
        } else {
            // An empty or null list skips the play, the usage count and the navigation alike.
            if (!listSong.isNullOrEmpty()) {
                if (song == null) {
                    listSong.firstOrNull()?.let {
                        viewModel.postAction(
                            MusicTabAction.PlayMusic(
                                it,
                                listSong,
                                viewStateConnect.connectSDKDevice?.name ?: "Bluetooth"
                            )
                        )
                    }
                } else {
                    viewModel.postAction(
                        MusicTabAction.PlayMusic(
                            song,
                            listSong,
                            viewStateConnect.connectSDKDevice?.name ?: "Bluetooth"
                        )
                    )
                }
                // Counted after the play action is posted and before navigating, so each started
                // play uses one cast.
                limitUsageViewModel.postAction(LimitUsageAction.CastSongs)
                toPlayMusicScreen(navController)
            }
        }

    }
}

private fun toPlayMusicScreen(navController: NavHostController) {
    navController.navigate(ScreenName.PlayMusicScreen.route)
}

/**
 * An artist tile 128dp wide with a circular bordered thumbnail and a one-line name; the passed
 * modifier styles only the image, while the column builds its own. A null thumbnail becomes an
 * empty string, and ic_singer_empty is passed as the default image. A null name shows as empty
 * text, and a present one is trimmed.
 */
@Composable
fun ItemSinger(modifier: Modifier, artistSong: ArtistSong, onClick: (ArtistSong) -> Unit) {
    Column(
        modifier = Modifier
            .padding(end = AppDimens.regularSpacing)
            .width(128.dp)
            .clickableSingle { onClick(artistSong) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ImageFromUrl(
            imageUrl = artistSong.thumbnail.orEmpty(),
            modifier = modifier
                .clip(CircleShape)
                .border(1.dp, AppColor.white.copy(alpha = 0.5F), CircleShape),
            resDefault = R.drawable.ic_singer_empty
        )
        Text(
            text = artistSong.name?.trim() ?: "",
            modifier = Modifier.padding(top = AppDimens.smallSpacing),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTextStyle.typography.h3.copy(
                color = AppColor.white,
                fontSize = 16.sp,
                lineHeight = 22.sp
            )
        )
    }
}

/**
 * A 240dp-wide recent card: a 130dp-high cropped thumbnail with the more button at its top end,
 * then a title and artist block.
 */
@Composable
internal fun ItemRecentMusic(
    song: Song,
    onClick: (Song) -> Unit,
    onMore: (Song) -> Unit,
) {
    // One shape instance serves both the clip and the border so their corners match.
    val shape = RoundedCornerShape(12.dp)
    Column(
        modifier = Modifier
            .padding(end = AppDimens.regularSpacing)
            .width(240.dp)
            .clip(shape)
            .border(1.dp, AppColor.white.copy(alpha = 0.05F), shape)
            .clickableSingle { onClick(song) }
    ) {
        Box(modifier = Modifier.size(240.dp, 130.dp)) {
            ImageFromUrl(
                song.thumbnail.orEmpty(), Modifier.fillMaxSize(),
                R.drawable.audio_default, ContentScale.Crop
            )
            ButtonMore(song = song, onMore = onMore)
        }
        Column(modifier = Modifier.padding(AppDimens.regularSpacing)) {
            // The trailing newline with maxLines 2 makes a one-line title still take two lines, so
            // cards in the row keep the same height.
            Text(
                text = "${song.name ?: ""}\n",
                maxLines = 2,
                style = AppTextStyle.typography.h2.copy(
                    color = AppColor.white,
                    fontSize = 16.sp,
                    lineHeight = 22.sp
                )
            )
            VSpacing(AppDimens.tinySpacing)
            Text(
                text = song.artistSong?.name ?: "",
                maxLines = 2,
                style = AppTextStyle.typography.body2.copy(
                    color = AppColor.white.copy(alpha = 0.5F),
                    fontSize = 14.sp,
                    lineHeight = 22.sp
                )
            )
        }
    }
}

/**
 * The title takes the remaining width through weight, which keeps the button at the right end.
 * isPodcast hides the button entirely. The title is compared against the exact text "Artist
 * Spotlight" to switch the label to SEE ALL, so changing that text in UISingers alone would bring
 * back PLAY ALL.
 */
@Composable
fun HeaderSubPlay(title: String, isPodcast: Boolean = false, onClick: () -> Unit) {
    // Vertical padding and full width come first, then end padding, so the row spans the width
    // while its content stops short of the right edge.
    Row(
        modifier = Modifier
            .padding(
                top = AppDimens.mediumSpacing,
                bottom = AppDimens.regularSpacing
            )
            .fillMaxWidth()
            .padding(end = AppDimens.regularSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title, style = AppTextStyle.typography.h2.copy(
                color = AppColor.white,
                fontSize = 24.sp,
                lineHeight = 32.sp
            ),

            modifier = Modifier
                .padding(end = AppDimens.smallSpacing)
                .weight(1f)
        )
        if (!isPodcast) {
            if (title != "Artist Spotlight") {
                ButtonPlayAll(onClick = onClick)
            } else {
                ButtonPlayAll(title = "SEE ALL", onClick = onClick)
            }

        }
    }
}

/**
 * A 128dp-wide card with a square cropped thumbnail, using smaller padding for the more button
 * than the default.
 */
@Composable
fun ItemIdentifySong(
    song: Song,
    onClick: (song: Song) -> Unit,
    onMore: (Song) -> Unit
) {
    Column(
        modifier = Modifier
            .width(128.dp)
            .clickableSingle {
                onClick.invoke(song)
            }
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
        ) {
            ImageFromUrl(
                song.thumbnail.orEmpty(), Modifier.fillMaxSize(),
                R.drawable.audio_default, ContentScale.Crop
            )
            ButtonMore(
                modifier = Modifier.padding(AppDimens.smallSpacing),
                song = song,
                onMore = onMore
            )
        }
        VSpacing(AppDimens.tinySpacing)
        // Same trailing-newline trick as the recent card, keeping titles in a row at two lines
        // high.
        Text(
            text = "${song.name ?: ""}\n",
            modifier = Modifier,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = AppTextStyle.typography.h3.copy(
                color = AppColor.white,
                fontSize = 16.sp,
                lineHeight = 22.sp
            )
        )
        VSpacing(AppDimens.tinySpacing)
        Text(
            text = song.artistSong?.name ?: "",
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTextStyle.typography.body1.copy(
                color = AppColor.white.copy(alpha = 0.5F),
                fontSize = 14.sp,
                lineHeight = 22.sp
            )
        )
    }
}

/**
 * One trending row: a 52dp rounded thumbnail, a weighted one-line title and artist column, and a
 * more icon at the end. No default image is passed here, unlike the other cards.
 */
@Composable
private fun ItemTrending(
    song: Song,
    onClick: (song: Song) -> Unit,
    onMore: (Song) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(bottom = AppDimens.regularSpacing)
            .clickableSingle { onClick.invoke(song) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        ImageFromUrl(
            imageUrl = song.thumbnail.orEmpty(),
            modifier = Modifier
                .size(52.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .padding(horizontal = AppDimens.regularSpacing)
                .weight(1f)
        ) {
            Text(
                text = song.name ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTextStyle.typography.h3.copy(
                    color = AppColor.white,
                    fontSize = 16.sp,
                    lineHeight = 22.sp
                )
            )
            VSpacing(AppDimens.tinySpacing)
            Text(
                text = song.artistSong?.name ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTextStyle.typography.body1.copy(
                    color = AppColor.white.copy(alpha = 0.5F),
                    fontSize = 14.sp,
                    lineHeight = 22.sp
                )
            )
        }
        FaIcon(
            FaIcons.iconTwelve,
            Modifier.clickableSingle { onMore(song) },
            tint = AppColor.white.copy(alpha = 0.5F)
        )
    }
}

/**
 * Needs the BoxScope receiver to align itself to the top-end corner of the card it sits in.
 * Callers may swap the default padding, as ItemIdentifySong does.
 */
@Composable
fun BoxScope.ButtonMore(
    modifier: Modifier = Modifier.padding(AppDimens.regularSpacing),
    song: Song,
    onMore: (Song) -> Unit
) {
    // Clipping before the background and border keeps both, and the click ripple, inside the 32dp
    // circle.
    Box(
        modifier = modifier
            .align(Alignment.TopEnd)
            .size(32.dp)
            .clip(CircleShape)
            .background(AppColor.black.copy(alpha = 0.7F), CircleShape)
            .border(1.dp, AppColor.white.copy(alpha = 0.1F), CircleShape)
            .clickableSingle { onMore(song) },
    ) {
        FaIcon(FaIcons.iconTwelve, Modifier.align(Alignment.Center), tint = AppColor.white)
    }
}

/**
 * A rounded, lightly tinted label button; PLAY ALL unless a title is given.
 */
@Composable
private fun ButtonPlayAll(
    title: String = "PLAY ALL", onClick: () -> Unit
) {
    val textStype = AppTextStyle.typography.h3.copy(
        color = AppColor.white,
        fontSize = 12.sp,
        lineHeight = 16.sp
    )
    // Background comes before padding so the tint covers the padded area; the click modifier comes
    // after the padding, so it covers only the text inside it.
    Text(
        text = title,
        modifier = Modifier
            .background(
                AppColor.white.copy(alpha = 0.1F),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(AppDimens.smallSpacing)
            .clickableSingle {
                onClick.invoke()
            },
        style = textStype
    )
}

/**
 * The YouTube trending pager as the section builder shows it; PLAY ALL plays the list from its
 * first song.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun UIStage(
    songs: List<Song>,
    pagerState: PagerState,
    onMore: (Song) -> Unit,
    onClick: (Song) -> Unit
) {
    // Keyed on onClick, so the TrendingClickHandler wrapper is rebuilt only when the callback
    // itself changes.
    val onClickItem = remember(onClick) { TrendingClickHandler(onClick) }
    // PLAY ALL goes through the same handler as a tap on the first song; an empty list makes it do
    // nothing.
    UITrending(songs, pagerState, onMore, { songs.firstOrNull()?.let(onClickItem) }, onClickItem)
}

/**
 * The "Mixing for You" row; PLAY ALL plays the mix from its first song.
 */
@Composable
internal fun UIMix(songs: List<Song>, onMore: (Song) -> Unit, onClick: (Song) -> Unit) {
    // PLAY ALL taps the first song through onClick; with an empty mix the row is empty and PLAY
    // ALL does nothing.
    UISongNormal("Mixing for You", songs, onMore, { songs.firstOrNull()?.let(onClick) }, onClick)
}

/**
 * Plays a remote playlist from the song at index, through the same checks as a tap.
 */
internal fun playMusicOfTitle(
    viewModel: MusicTabViewModel,
    limitUsageViewModel: LimitUsageViewModel,
    songs: MutableState<List<Song>>,
    filtered: State<LimitUsageState>,
    index: Int,
    navController: NavHostController,
    viewStateConnect: ConnectState
) {
    // State values are read at call time, not when the call is set up. An index out of range
    // yields a null song, which playMusic plays from the first song; 5 songs and index 7 start at
    // song 0. No ad limiter is passed, so this path adds no ad press.
    playMusic(
        viewModel, limitUsageViewModel, filtered.value, viewStateConnect,
        songs.value.getOrNull(index), songs.value, navController
    )
}
