/*
 * Lays out the podcast tab from the view model's state flow. A shared helper adds each chart row
 * only when its list has items, the recent block follows the same rule, and a fixed gap closes the
 * list. The loading status is passed to BaseView along with the list.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.podcast

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.ui.features.mainsong.tab.music.HeaderSubPlay
import co.garrebex.speakerconnect.ui.features.mainsong.tab.music.ItemIdentifySong
import co.garrebex.speakerconnect.ui.features.mainsong.tab.music.UIRecent
import co.garrebex.speakerconnect.ui.res.AppDimens

/**
 * The podcast page of the music pager: the iTunes charts in three rows (trending, new, hot), each
 * show opening its detail through onPodcast, then the recently played episodes, which play on tap.
 */
@Composable
fun PodcastTabScreen(
    navController: NavHostController,
    onMore: (Song?) -> Unit,
    onPodcast: (Song) -> Unit,
    viewModel: PodcastTabViewModel
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED.
    val viewState = viewModel.viewState.collectAsStateWithLifecycle()
    // Only the start edge is padded, so rows run to the right edge of the screen.
    BaseView(
        modifier = Modifier
            .padding(start = AppDimens.regularSpacing)
            .fillMaxSize(),
        status = viewModel.baseViewLoading.collectAsStateWithLifecycle().value
    ) {
        LazyColumn {
            podcastRow("Trending Podcasts", viewState.value.trendingItunesPodcast, onPodcast, onMore)
            podcastRow("New Podcasts", viewState.value.newPodcast, onPodcast, onMore)
            podcastRow("Hot Podcasts", viewState.value.hotPodcast, onPodcast, onMore)
            val recent = viewState.value.podcastsRecent
            if (!recent.isNullOrEmpty()) {
                item {
                    // A tap posts the play action and then navigates to the player route.
                    UIRecent(recent, onClick = { song ->
                        viewModel.postAction(PodcastTabAction.PlayPodcast(song))
                        navController.navigate(ScreenName.PlayMusicScreen.route)
                    }, onMore = onMore)
                }
            }
            // Added unconditionally, so the list always ends with this gap.
            item(content = PodcastTabLargeGap)
        }
    }
}

private fun LazyListScope.podcastRow(
    title: String,
    podcasts: List<Song>?,
    onPodcast: (Song) -> Unit,
    onMore: (Song?) -> Unit
) {
    // Null or empty lists add nothing, so no header is shown without any shows.
    if (podcasts.isNullOrEmpty()) return
    item {
        HeaderSubPlay(title, isPodcast = true) {}
        LazyRow {
            // Keys are positions: three shows get keys 0, 1 and 2, so a key follows a slot, not a
            // show.
            items(podcasts.size, key = { it }) {
                ItemIdentifySong(podcasts[it], onPodcast, onMore)
            }
        }
    }
}
