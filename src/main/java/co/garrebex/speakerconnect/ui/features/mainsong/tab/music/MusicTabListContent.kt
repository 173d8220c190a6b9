/*
 * Builds the music tab's scrolling list from the current MusicTabState. Each time it runs it reads
 * viewState.value and adds sections in a fixed order: trending YouTube pager, recent songs,
 * singers, mix, trending SoundCloud, the remote sections, the remote playlist, and finally a
 * spacer. A section is skipped when its data is null or empty. Song taps go through playMusic,
 * with the whole section list as listSong, the tapped song, and the limit-usage and connect states
 * read when the tap happens.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.data.music.ArtistSong
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.ui.features.connect.ConnectState
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageState
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel
import com.google.accompanist.pager.PagerState

/**
 * Implements Function1<LazyListScope, Unit>, so an instance can be passed wherever a list-building
 * block for a lazy list is expected. The state holders are read through .value on each invoke and
 * on each tap, rather than being captured once.
 */
internal class MusicTabListContent(
    private val viewState: State<MusicTabState>,
    private val onMore: (Song) -> Unit,
    private val viewModel: MusicTabViewModel,
    private val navController: NavHostController,
    private val limitUsageViewModel: LimitUsageViewModel,
    private val limitAdViewModel: LimitAdViewModel,
    private val pageStageTrending: PagerState,
    private val dirty: Int,
    private val limitUsageState: State<LimitUsageState>,
    private val viewStateConnect: State<ConnectState>,
    private val onSeeAllSinger: () -> Unit,
    private val onDetailSinger: (ArtistSong) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(
        lazyColumn: LazyListScope,
    ) {
        // This check guards the !! on the next lines. The list is read again inside the item and
        // inside each tap, so they see whatever the state holds at that time.
        if (!viewState.value.songsTrendingYoutube.isNullOrEmpty()) {
            lazyColumn.item {
                // pageStageTrending is passed through, so the pager's position is held by the
                // caller and not inside this item.
                UIStage(
                    viewState.value.songsTrendingYoutube!!,
                    pageStageTrending,
                    onMore,
                    onClick = { song ->
                        playMusic(
                            viewModel,
                            limitUsageViewModel,
                            limitUsageState.value,
                            viewStateConnect.value,
                            song = song,
                            listSong = viewState.value.songsTrendingYoutube,
                            navController = navController,
                            limitAdViewModel = limitAdViewModel
                        )
                    },
                )
            }
        }
        if (!viewState.value.songsRecent.isNullOrEmpty()) {

            lazyColumn.item {
                // A tap plays the tapped song and passes the full recent list as listSong.
                UIRecent(
                    viewState.value.songsRecent!!,
                    onMore = onMore,
                    onClick = {
                        playMusic(
                            viewModel,
                            limitUsageViewModel,
                            limitUsageState.value,
                            viewStateConnect.value,
                            it,
                            listSong = viewState.value.songsRecent,
                            navController = navController
                        )
                    })
            }
        }

        if (!viewState.value.artistSongs.isNullOrEmpty()) {
            lazyColumn.item {
                // Receives the whole viewState holder rather than the list, so the singers content
                // reads artistSongs itself.
                MusicTabSingersContent(viewState, onSeeAllSinger, onDetailSinger, limitAdViewModel)
            }
        }

        if (!viewState.value.listSongsMix.isNullOrEmpty()) {
            lazyColumn.item {
                UIMix(
                    viewState.value.listSongsMix!!,
                    onMore,
                    onClick = {
                        playMusic(
                            viewModel,
                            limitUsageViewModel,
                            limitUsageState.value,
                            viewStateConnect.value,
                            it,
                            listSong = viewState.value.listSongsMix,
                            navController = navController,
                            limitAdViewModel = limitAdViewModel
                        )
                    })
            }
        }
        if (!viewState.value.songsTrendingSoundCloud.isNullOrEmpty()) {

            lazyColumn.item {
                // Builds a SoundcloudItem and invokes it at once with this item's LazyItemScope as
                // its receiver.
                SoundcloudItem(viewState, onMore, viewModel, limitUsageViewModel, navController, limitUsageState, viewStateConnect, limitAdViewModel)(this)
            }
        }



        // The priority section is added before the title section and the remote list, so it
        // appears above them.
        if (viewState.value.musicOfPriority != null) {
            lazyColumn.musicOfRemote(
                viewState.value.musicOfPriority,
                onMore,
                viewModel,
                navController,
                limitUsageViewModel,
                limitUsageState.value,
                viewStateConnect.value,
                limitAdViewModel = limitAdViewModel
            )
        }
        // This method adds the title section with no null or empty check of its own.
        lazyColumn.musicOfRemote(
            viewState.value.sessionMusicOfTitle,
            onMore,
            viewModel,
            navController,
            limitUsageViewModel,
            limitUsageState.value,
            viewStateConnect.value,
            limitAdViewModel = limitAdViewModel)
        // One musicOfRemote call is made per element, in list order, so the sections appear in the
        // order of musicOfRemotes.
        if (!viewState.value.musicOfRemotes.isNullOrEmpty()) {
            viewState.value.musicOfRemotes?.forEach {
                lazyColumn.musicOfRemote(
                    it,
                    onMore,
                    viewModel,
                    navController,
                    limitUsageViewModel,
                    limitUsageState.value,
                    viewStateConnect.value,
                    limitAdViewModel = limitAdViewModel)
            }
        }

        // The section needs a playlist whose songs list is non-null and holds at least one song;
        // null songs fails the == true test.
        if (viewState.value.playListRemote != null && viewState.value.playListRemote?.songs?.isNotEmpty() == true) {
            lazyColumn.item {
                // The remember is keyed on the playlist, so a new playlist object replaces the
                // held value. songs is then keyed on that playlist's songs.
                val playlist = remember(viewState.value.playListRemote) {
                    mutableStateOf(
                        viewState.value.playListRemote
                    )
                }

                val songs = remember(playlist.value?.songs) {
                    // Null songs become an empty list.
                    mutableStateOf(playlist.value?.songs ?: emptyList())
                }
                // A null title falls back to an empty title.
                val titleList = playlist.value?.title ?: ""
                // The list is copied into a new mutable list on every composition. Play all starts
                // at index 0 and passes the songs holder and the limitUsageState holder itself,
                // not their current values. A single tap first posts SongsPressed to
                // limitAdViewModel and then calls playMusic.
                UISongNormal(
                    titleList,
                    songs.value.toMutableList(),
                    onMore,
                    onPlayAll = {
                        playMusicOfTitle(
                            viewModel,
                            limitUsageViewModel,
                            songs = songs,
                            filtered = limitUsageState,
                            index = 0,
                            navController = navController,
                            viewStateConnect = viewStateConnect.value
                        )
                    },
                    onClick = {
                        limitAdViewModel.postAction(LimitAdAction.SongsPressed)
                        playMusic(
                            viewModel,
                            limitUsageViewModel,
                            limitUsageState.value,
                            viewStateConnect.value,
                            it,
                            listSong = songs.value,
                            navController,
                        )
                    },
                )
            }
        }
        // The trailing spacer is added every time, even when every section above was skipped.
        lazyColumn.item(content = MusicTabSpacer)
    }
}
