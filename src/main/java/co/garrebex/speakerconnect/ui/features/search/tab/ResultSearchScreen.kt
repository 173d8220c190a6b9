/*
 * Shows search results for a query and turns taps into playback, navigation or add-to-library
 * actions. The main screen reads song and loading state from ResultSearchViewModel and connection
 * state from ConnectViewModel, and tells LimitAdViewModel about every tap on a song. It asks for a
 * fresh search when the query changes and for another page when the list reaches its bottom. The
 * addLib flag picks which of two row composables draws each song. SongItem, SongItemSearch and
 * SwipeSongItem share one layout: a 52dp cropped thumbnail, then a weighted title-and-subtitle
 * column, with a trailing icon in the latter two.
 */
package co.garrebex.speakerconnect.ui.features.search.tab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.hilt.navigation.compose.hiltViewModel
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.base.ViewStatus
import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.data.music.SongType
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.navigation.navigateWithArg
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.features.brand.PickerBrandArgs
import co.garrebex.speakerconnect.ui.features.connect.ConnectViewModel
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabType
import co.garrebex.speakerconnect.ui.features.play.formatTimeMilliSeconds
import co.garrebex.speakerconnect.ui.features.search.EmptyResultSearch
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.ImageFromUrl
import co.garrebex.speakerconnect.util.clickableSingle
import co.garrebex.speakerconnect.widget.OnBottomReached

/**
 * Renders the result list for textSearch in tabType; if the list is empty it shows an empty state,
 * but only after loading has succeeded. Callers give onPodcast and onMore to handle podcast taps
 * and the row menu; when they are null those taps do nothing beyond the ad notice.
 */
@Composable
fun ResultSearchScreen(
    navController: NavHostController?,
    onPodcast : ((Song) -> Unit)? = null,
    onMore: ((Song) -> Unit)? = null,
    addLib: Boolean = false,
    album: Album? = null,
    textSearch: String,
    tabType: TabType,
    viewModel: ResultSearchViewModel = hiltViewModel(),
    connectViewModel: ConnectViewModel = hiltViewModel(),
    limitAdViewModel: LimitAdViewModel = hiltViewModel(),
) {
    // viewState supplies listSongs, while baseViewLoading drives BaseView's status and the
    // empty-state check below.
    val viewState by viewModel.viewState.collectAsState()
    val viewStateLoading by viewModel.baseViewLoading.collectAsState()
    // stateConnect.isConnect decides whether a tap plays the song or first sends the user to the
    // brand picker.
    val stateConnect by connectViewModel.viewState.collectAsState()

    // One list state is shared by the keyboard check and the bottom-reached pager, so both react
    // to the same scroll position.
    val state = rememberLazyListState()

    val keyboardController = LocalSoftwareKeyboardController.current

    // The effect is keyed only on textSearch, so a new tabType with the same text does not restart
    // the search.
    LaunchedEffect(key1 = textSearch) {
        viewModel.postAction(ResultSearchAction.FetchSearch(textSearch, tabType))
    }

    // Hide the keyboard while the result list is scrollable
    if (state.canScrollForward && keyboardController != null) {
        // This check runs on every recomposition while the condition holds, not once; a list that
        // fits on screen never hides the keyboard.
        keyboardController.hide()
    }

    BaseView(modifier = Modifier.fillMaxSize(), status = viewStateLoading) {
        // A non-empty list is shown even while a load-more is running; an empty list shows nothing
        // until the status becomes Success.
        if (viewState.listSongs.isNotEmpty()) {
            val listSongs = viewState.listSongs
            LazyColumn(
                modifier = Modifier,
                state = state,
            ) {
                // Keys are the index as a string, so each key stays tied to a list position and
                // not to a particular song.
                items(
                    count = listSongs.size,
                    key = { index -> index.toString() }
                ) { index ->
                    val songs = listSongs[index]
                    // Without addLib, rows play or open songs; with addLib, rows add the tapped
                    // song to a library.
                    if(!addLib) {
                        SwipeSongItem(
                            song = songs,
                            onClick = {
                                limitAdViewModel.postAction(LimitAdAction.SongsPressed)
                                if (!stateConnect.isConnect) {
                                    // When no speaker is connected the tap goes only to the brand
                                    // picker; the song is not queued, so the user must tap it
                                    // again after connecting.
                                    navController?.navigateWithArg(
                                        ScreenName.PickerBrandScreen,
                                        PickerBrandArgs(true, false)
                                    )
                                } else {
                                    // Podcast groups are handed to the caller, not played here,
                                    // and no navigation happens on this path.
                                    if(it.songType == SongType.GROUP_PODCAST){
                                        onPodcast?.invoke(it)
                                    } else {
                                        // PlayMusic is posted before navigating, so the play
                                        // screen opens after the view model has been told which
                                        // song to play.
                                        viewModel.postAction(ResultSearchAction.PlayMusic(it))
                                        navController?.navigate(ScreenName.PlayMusicScreen.route)
                                    }
                                }
                            },
                            onMore = onMore
                        )
                    }else {
                        // album may be null, and it is passed to AddLibrary as it is; this row
                        // never checks the connection state.
                        SongItemSearch(
                            song = songs,
                            onClick = {
                                limitAdViewModel.postAction(LimitAdAction.SongsPressed)
                                viewModel.postAction(ResultSearchAction.AddLibrary(it, album))
                            }
                        )
                    }
                }
            }
        } else if (viewStateLoading.viewStatus == ViewStatus.Success) {
            // Reached only when the list is empty and loading finished with Success, so an error
            // or a running load does not show the empty-result view.
            EmptyResultSearch(modifier = Modifier.fillMaxSize())
        }
    }
    // Each bottom-reached event asks for more results with the current text and tab, so paging
    // continues the same query.
    state.OnBottomReached {
        viewModel.postAction(ResultSearchAction.LoadMore(textSearch, tabType))
    }

}


/**
 * Plain clickable song row with no trailing icon and no bottom padding; a null name or artist
 * shows as an empty line.
 */
@Composable
fun SongItem(song: Song, onClick: (Song) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableSingle {
                onClick(song)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A missing thumbnail becomes an empty URL string, and the 52dp box with 4dp corners keeps
        // its size, so the rows stay aligned.
        ImageFromUrl(
            imageUrl = song.thumbnail.orEmpty(),
            modifier = Modifier
                .size(52.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop
        )

        // weight(1f) lets the text take all the width left over, which pushes any trailing icon to
        // the row's end.
        Column(
            modifier = Modifier
                .padding(horizontal = AppDimens.regularSpacing)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = song.name.orEmpty(),
                style = AppTextStyle.typography.bodyLarge.copy(color = AppColor.white, fontSize = 16.sp, lineHeight = 22.sp),
                maxLines = 1,
            )
            VSpacing(AppDimens.tinySpacing)

            Text(
                text = song.artistSong?.name.orEmpty(),
                style = AppTextStyle.typography.bodySmall.copy(
                    color = AppColor.white.copy(alpha = 0.5f),
                    fontSize = 14.sp,
                    lineHeight = 22.sp
                ),
                maxLines = 1,
            )
        }
    }
}


/**
 * Same layout as SongItem plus bottom padding and an add icon; the whole row, not the icon,
 * handles the tap.
 */
@Composable
fun SongItemSearch(song: Song, onClick: (Song) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = AppDimens.regularSpacing)
            .clickableSingle {
                onClick(song)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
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
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = song.name.orEmpty(),
                style = AppTextStyle.typography.bodyLarge.copy(color = AppColor.white, fontSize = 16.sp, lineHeight = 22.sp),
                maxLines = 1,
            )
            VSpacing(AppDimens.tinySpacing)

            Text(
                text = song.artistSong?.name.orEmpty(),
                style = AppTextStyle.typography.bodySmall.copy(
                    color = AppColor.white.copy(alpha = 0.5f),
                    fontSize = 14.sp,
                    lineHeight = 22.sp
                ),
                maxLines = 1,
            )
        }

        // The icon has no click handler of its own; taps on it reach the row's clickableSingle.
        Icon(
            painter = painterResource(R.drawable.ic_add),
            contentDescription = "ic_add",
            modifier = Modifier.size(24.dp),
            tint = AppColor.white.copy(alpha = 0.3f)
        )
    }
}

/**
 * Song row whose subtitle can include the duration and whose trailing dots icon has its own click
 * handler for onMore.
 */
@Composable
fun SwipeSongItem(
    song: Song,
    onClick: (Song) -> Unit,
    onMore: ((Song) -> Unit)? = null,
    isDuration: Boolean = true
) {
    Row(
        modifier = Modifier
            .padding(bottom = AppDimens.regularSpacing)
            .fillMaxWidth()
            .clickableSingle {
                onClick(song)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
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
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the title uses ellipsis overflow; the subtitles below are cut at one line
            // without it.
            Text(
                text = song.name.orEmpty(),
                style = AppTextStyle.typography.bodyLarge.copy(color = AppColor.white, fontSize = 16.sp, lineHeight = 22.sp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            VSpacing(AppDimens.tinySpacing)

            // Duration is shown only when isDuration is set and the item is not a podcast group;
            // otherwise the else branch shows the artist alone.
            if (isDuration && song.songType != SongType.GROUP_PODCAST) {
                // For example, artist "Ana" gives "Ana ・ " followed by the formatted duration,
                // while a null or empty artist gives only the formatted duration.
                val text = buildString {
                    val artistName = song.artistSong?.name.orEmpty()
                    append(artistName)
                    // The separator is added only after a non-empty artist, so a subtitle never
                    // begins with the dot.
                    if (artistName.isNotEmpty()) {
                        append(" ")
                        append("・")
                        append(" ")
                    }
                    append(formatTimeMilliSeconds(song.duration))
                }
                Text(
                    text = text ,
                    style = AppTextStyle.typography.bodySmall.copy(
                        color = AppColor.white.copy(alpha = 0.5f),
                        fontSize = 14.sp,
                        lineHeight = 22.sp
                    ),
                    maxLines = 1,
                )
            } else {
                // This branch shows the artist name alone, and an empty line when there is none.
                Text(
                    text = song.artistSong?.name.orEmpty(),
                    style = AppTextStyle.typography.bodySmall.copy(
                        color = AppColor.white.copy(alpha = 0.5f),
                        fontSize = 14.sp,
                        lineHeight = 22.sp
                    ),
                    maxLines = 1,
                )
            }
        }

        // The dots icon sits inside the clickable row but has its own clickableSingle, which calls
        // onMore with this song, or does nothing when onMore is null.
        Icon(
            painter = painterResource(R.drawable.ic_dots),
            contentDescription = "ic_dots",
            modifier = Modifier
                .size(24.dp)
                .clickableSingle {
                    onMore?.invoke(song)
                },
            tint = AppColor.white.copy(alpha = 0.3f)
        )

    }
}
