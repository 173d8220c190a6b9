/*
 * Shows recently played songs through UIRecent and starts playMusic when one is tapped. A
 * remembered copy of the recent list serves as the play queue, and an effect refreshes that copy
 * whenever the list in the tab state changes.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.LazyItemScope
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.ui.features.connect.ConnectState
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageState
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel
import androidx.navigation.NavHostController

@Composable
internal fun LazyItemScope.MusicTabRecentContent(
    viewState: State<MusicTabState>,
    onMore: (Song) -> Unit,
    viewModel: MusicTabViewModel,
    limitUsageViewModel: LimitUsageViewModel,
    navController: NavHostController,
    limitUsageState: State<LimitUsageState>,
    viewStateConnect: State<ConnectState>,
) {
    // remember has no key, so this keeps the first list it sees; only the LaunchedEffect below
    // replaces it.
    val musics = remember {
        mutableStateOf(viewState.value.songsRecent!!)
    }

    // Keyed on the list itself, so the effect reruns only when the new list is not equal to the
    // previous one; the !! throws if the list became null.
    LaunchedEffect(viewState.value.songsRecent) {
        musics.value = viewState.value.songsRecent!!
    }
    UIRecent(
        viewState.value.songsRecent!!,
        { song ->
            playMusic(
                viewModel,
                limitUsageViewModel,
                limitUsageState.value,
                viewStateConnect.value,
                song = song,
                listSong = musics.value,
                navController = navController,
            )
        }, onMore
    )
}
