/*
 * Renders the "Mixing for You" row of a lazy song list. The tab state's mix list is copied into
 * remembered local state, and an effect refreshes that copy when the list changes. The copy feeds
 * UISongNormal. Both play-all and single-song taps call playMusic with the state values read at
 * tap time. A single tap first posts a songs-pressed action to the ad-limit view model.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.ui.features.connect.ConnectState
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageState
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel
import androidx.navigation.NavHostController

/**
 * Holds State wrappers rather than plain values, so each callback reads .value only when it fires
 * and sees the latest usage, connect and tab state.
 */
private class MixingForYouItem(
    private val viewState: State<MusicTabState>,
    private val onMore: (Song) -> Unit,
    private val viewModel: MusicTabViewModel,
    private val limitUsageViewModel: LimitUsageViewModel,
    private val navController: NavHostController,
    private val limitUsageState: State<LimitUsageState>,
    private val viewStateConnect: State<ConnectState>,
    private val limitAdViewModel: LimitAdViewModel,
) {
    // Content of the lazy list item.
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
    ) {
        // The initializer runs only on the first composition, and the !! throws if listSongsMix is
        // null at that moment.
        val musics = remember { mutableStateOf(viewState.value.listSongsMix!!) }
        // Keyed on the list, so the effect restarts and copies the new list in whenever it
        // changes; without it, musics would keep the first list for good.
        LaunchedEffect(viewState.value.listSongsMix) {
            musics.value = viewState.value.listSongsMix!!
        }

        // onPlayAll passes song = null with the whole list, while onClick passes the tapped song
        // along with that same list.
        UISongNormal(
            title = "Mixing for You",
            songs = musics.value,
            onMore = onMore,
            onPlayAll = {
                playMusic(
                    viewModel = viewModel,
                    limitUsageViewModel = limitUsageViewModel,
                    limitUsageState = limitUsageState.value,
                    viewStateConnect = viewStateConnect.value,
                    song = null,
                    listSong = musics.value,
                    navController = navController,
                )
            },
            onClick = {
                limitAdViewModel.postAction(LimitAdAction.SongsPressed)
                playMusic(
                    viewModel = viewModel,
                    limitUsageViewModel = limitUsageViewModel,
                    limitUsageState = limitUsageState.value,
                    viewStateConnect = viewStateConnect.value,
                    song = it,
                    listSong = musics.value,
                    navController = navController,
                )
            },
        )
    }
}
