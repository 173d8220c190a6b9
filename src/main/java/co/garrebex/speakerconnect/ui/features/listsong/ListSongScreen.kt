/*
 * Builds the queue screen in Jetpack Compose. It has a back chevron in the top bar, a body listing
 * the current song, the playing list, the queue and the liked songs, and a bottom area with a
 * banner ad above the playback controls. ListSongScreen reads two view models whose state flows
 * are collected with lifecycle awareness. List data comes from ListSongViewModel, and the playback
 * flags come from PlayMusicViewModel. User gestures go the other way, as action objects posted to
 * whichever view model owns that concern, so none of these composables holds state of its own.
 */
package co.garrebex.speakerconnect.ui.features.listsong

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.data.ads_manage.BannerAds
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.ui.composables.AppBar
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.features.play.PlayMusicAction
import co.garrebex.speakerconnect.ui.features.play.PlayMusicViewModel
import co.garrebex.speakerconnect.ui.features.play.UIActionAudioCast
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import co.garrebex.speakerconnect.util.ImageFromUrl
import dorvedex.FaIcon
import dorvedex.FaIcons
import dorvedex.withFontWeight

/**
 * Both view models default to hiltViewModel(), which inside a navigation graph scopes them to the
 * current back stack entry. Callers such as previews or tests can pass their own instances
 * instead.
 */
@Composable
fun ListSongScreen(
    navController: NavHostController,
    listSongViewModel: ListSongViewModel = hiltViewModel(),
    playMusicViewModel: PlayMusicViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle stops collecting when the lifecycle falls below STARTED, so a
    // backgrounded screen does not process updates. The .value reads happen inside the slot
    // lambdas below, so each read picks up the latest emission when that slot recomposes.
    val listSongViewState = listSongViewModel.viewState.collectAsStateWithLifecycle()
    // Replay, shuffle, previous and next availability, and media state all come from this separate
    // playback state, not from the list view model.
    val playMusicViewState = playMusicViewModel.viewState.collectAsStateWithLifecycle()
    BaseView(
        topBar = {
            UITopListSong(navController)
        },
        bottomBar = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColor.background)
            ) {
                // The Column stacks the banner, then the divider, then the controls, so the ad
                // always sits above the playback buttons in the bottom bar.
                BannerAds()

                // A 1dp line of white at 10% alpha separates the banner from the controls.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(AppColor.white.copy(alpha = 0.1f))
                )

                // Each button posts exactly one PlayMusicAction to playMusicViewModel. The enable
                // and toggle flags are read from the latest playback state, so an isNext of false
                // reaches the control as enableNext = false. The bottom padding uses
                // mediumSpacing, while the other three sides use regularSpacing.
                UIActionAudioCast(
                    modifier = Modifier.padding(
                        start = AppDimens.regularSpacing,
                        top = AppDimens.regularSpacing,
                        end = AppDimens.regularSpacing,
                        bottom = AppDimens.mediumSpacing
                    ),
                    onShuffle = {
                        playMusicViewModel.postAction(PlayMusicAction.ShuffleAction)
                    },
                    onPrevious = {
                        playMusicViewModel.postAction(PlayMusicAction.PreviousSongAction)
                    },
                    onPlay = {
                        playMusicViewModel.postAction(PlayMusicAction.PlayPauseAction)
                    },
                    onNext = {
                        playMusicViewModel.postAction(PlayMusicAction.NextSongAction)
                    },
                    onRotate = {
                        playMusicViewModel.postAction(PlayMusicAction.ReplaySongAction)
                    },
                    replaySong = playMusicViewState.value.replaySong,
                    enablePrevious = playMusicViewState.value.isPrevious,
                    enableNext = playMusicViewState.value.isNext,
                    isShuffle = playMusicViewState.value.isShuffle,
                    stateInfo = playMusicViewState.value.mediaStateInfo
                )

            }
        },
        content = {
            Column(
                modifier = Modifier
                    .padding(it)
                    .fillMaxSize()
                    .padding(horizontal = AppDimens.regularSpacing),
            ) {
                // padding(it) applies the insets that BaseView hands to its content, which keeps
                // the list clear of the top and bottom bars; the horizontal spacing is added after
                // that. Swaps, clearing the queue and song taps become ListSongAction values sent
                // to listSongViewModel. The from and to values are forwarded unchanged in
                // SwapSong.
                QueueListPlayingColum(
                    onSwap = { from, to ->
                        listSongViewModel.postAction(ListSongAction.SwapSong(from, to))
                    },
                    songPlaying = listSongViewState.value.songPlaying,
                    listPlaying = listSongViewState.value.listSong,
                    listQueue = listSongViewState.value.queueSongs,
                    listHeart = listSongViewState.value.likeSongs,
                    onClearQueue = {
                        listSongViewModel.postAction(ListSongAction.ClearQueue)
                    },
                    onPlaySong = { song ->
                        listSongViewModel.postAction(ListSongAction.PlayMusic(song))
                    }
                )
            }
        }
    )
}

/**
 * Draws one song as a rounded card with a 20% white background: thumbnail, name, artist and a
 * playing icon.
 */
@Composable
fun SongHeader(song: Song) {
    // The thumbnail (52dp) and the icon (24dp) have fixed sizes, while the text column has
    // weight(1f). The column therefore gets only the width that is left, and long text is cut to
    // one line instead of pushing the icon out of the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColor.white.copy(alpha = 0.2f), RoundedCornerShape(12.dp))
            .padding(AppDimens.regularSpacing),
        verticalAlignment = Alignment.CenterVertically, // Căn giữa các thành phần
    ) {
        // Hình ảnh bên trái
        ImageFromUrl(
            imageUrl = song.thumbnail.orEmpty(), modifier = Modifier
                .size(52.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop
        )

        // Văn bản ở giữa
        Column(
            modifier = Modifier
                .padding(horizontal = AppDimens.regularSpacing) // Khoảng cách với 2 bên
                .weight(1f) // Chiếm không gian còn lại của Row
        ) {
            // A null name or a null artist shows an empty line instead of failing. A missing
            // thumbnail is passed on as an empty URL string through orEmpty().
            Text(
                text = song.name ?: "",
                maxLines = 1,
                style = AppTextStyle.typography.h2.copy(
                    color = AppColor.white,
                    fontSize = 16.sp,
                    lineHeight = 22.sp
                )
            )
            VSpacing(AppDimens.tinySpacing)
            // The artist is drawn at 30% white alpha and a smaller size, so it reads as secondary
            // to the song name above it.
            Text(
                text = song.artistSong?.name ?: "",
                maxLines = 1,
                style = AppTextStyle.typography.body1.copy(
                    color = AppColor.white.copy(alpha = 0.3f),
                    fontSize = 14.sp,
                    lineHeight = 22.sp
                )
            )
        }

        // The icon is drawn unconditionally, because SongHeader takes no flag saying whether this
        // song is the one now playing.
        Icon(
            painter = painterResource(id = R.drawable.ic_playing),
            contentDescription = "ic_playing",
            modifier = Modifier.size(24.dp),
            tint = AppColor.white
        )
    }
}

/**
 * Only the leading icon acts. It calls navigateUp; the title reads "Queue" and the trailing slot
 * renders nothing.
 */
@Composable
private fun UITopListSong(navController: NavHostController) {
    AppBar(
        navController,
        showLeading = true,
        showTrailing = true,
        leadingIcon = {
            FaIcon(
                faIcon = FaIcons.ChevronLeft.withFontWeight(FontWeight.Normal),
                modifier = Modifier
                    .padding(AppDimens.regularSpacing)
                    .clickableSingle(
                        onClick = {
                            navController.navigateUp()
                        },
                    ),
                tint = AppColor.white,
            )
        },
        title = ListSongScreenSingletons.queueTitle,
        trailingIcon = {

        }
    )
}
