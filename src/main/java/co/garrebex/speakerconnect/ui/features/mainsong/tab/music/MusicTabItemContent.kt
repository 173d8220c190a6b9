/*
 * Renders the trending row of the music tab through UITrending and turns its two callbacks into
 * playMusic calls. These calls share the view models, usage-limit and connect state, and
 * navigation controller passed in. Both callbacks read the State values only when invoked, so a
 * tap uses the state current at that moment.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyItemScope
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.ui.features.connect.ConnectState
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdAction
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageState
import co.garrebex.speakerconnect.ui.global.limit_usage.LimitUsageViewModel
import com.google.accompanist.pager.PagerState
import androidx.navigation.NavHostController

@Composable
internal fun LazyItemScope.MusicTabItemContent(
    viewState: State<MusicTabState>,
    pageStageTrending: PagerState,
    onMore: (Song) -> Unit,
    viewModel: MusicTabViewModel,
    limitUsageViewModel: LimitUsageViewModel,
    navController: NavHostController,
    limitUsageState: State<LimitUsageState>,
    viewStateConnect: State<ConnectState>,
    limitAdViewModel: LimitAdViewModel,
) {
    // The !! requires songsTrendingYoutube to be loaded before this item is composed; a null list
    // throws NullPointerException.
    UITrending(viewState.value.songsTrendingYoutube!!, pageStageTrending, onMore, {
        // This callback passes null as the song, so playMusic gets only the trending list.
        playMusic(
            viewModel,
            limitUsageViewModel,
            limitUsageState.value,
            viewStateConnect.value,
            null,
            listSong = viewState.value.songsTrendingYoutube!!,
            navController = navController,
        )
    }, {
        // Only the per-song callback reports SongsPressed to the ad limiter, and it does so before
        // playback starts.
        limitAdViewModel.postAction(LimitAdAction.SongsPressed)
        playMusic(
            viewModel,
            limitUsageViewModel,
            limitUsageState.value,
            viewStateConnect.value,
            song = it,
            listSong = viewState.value.songsTrendingYoutube!!,
            navController = navController,
        )
    })
}
