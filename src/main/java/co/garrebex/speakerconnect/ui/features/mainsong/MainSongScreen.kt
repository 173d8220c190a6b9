/*
 * Shows a tabbed song screen: a tab row sits above a horizontal pager, and both share one pager
 * state seeded from MainSongViewModel's current music page. When TabSongView reports a tab through
 * pageChange, the screen posts MusicPageAction to the view model. A changed musicPageCurrent in
 * viewState then scrolls the pager, so selection goes from the tab row through the view model's
 * state to the pager. Each pager page posts PageChange when it is composed and shows a music or
 * podcast screen chosen by its tab type, passing on the navigation callbacks and the tab view
 * models given here.
 */
package co.garrebex.speakerconnect.ui.features.mainsong

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.data.music.ArtistSong
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.ui.features.mainsong.tab.TabSongView
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabType
import co.garrebex.speakerconnect.ui.features.mainsong.tab.music.MusicTabScreen
import co.garrebex.speakerconnect.ui.features.mainsong.tab.music.MusicTabViewModel
import co.garrebex.speakerconnect.ui.features.mainsong.tab.podcast.PodcastTabScreen
import co.garrebex.speakerconnect.ui.features.mainsong.tab.podcast.PodcastTabViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState

@OptIn(ExperimentalPagerApi::class)
@Composable
fun MainSongScreen(
    navController: NavHostController,
    onPodcast: (Song) -> Unit,
    onMore: (Song?) -> Unit,
    onSeeAllSinger: () -> Unit,
    onDetailSinger: (ArtistSong) -> Unit,
    mainSongViewModel: MainSongViewModel = hiltViewModel(),
    musicTabViewModel: MusicTabViewModel = hiltViewModel(),
    podcastTabViewModel: PodcastTabViewModel = hiltViewModel()
) {
    val viewState = mainSongViewModel.viewState.collectAsState()
    // initialPage is read only when the state is first remembered; later page changes reach the
    // pager through the LaunchedEffect below.
    val musicPageStage = rememberPagerState(
        initialPage = viewState.value.musicPageCurrent,
    )
    // Keyed on the page index, so the effect restarts only when musicPageCurrent changes: going
    // from 0 to 1 animates the pager to page 1 with offset 0f, leaving that page fully aligned.
    LaunchedEffect(viewState.value.musicPageCurrent) {
        musicPageStage.animateScrollToPage(viewState.value.musicPageCurrent, 0f)
    }
    BaseView(Modifier) {
        val musicTabs = viewState.value.musicTabs
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            TabSongView(
                true,
                musicTabs,
                musicPageStage,
                modifier = Modifier.padding(start = AppDimens.regularSpacing),
                pageChange = { selectedTab ->
                    mainSongViewModel.postAction(
                        MainSongAction.MusicPageAction(selectedTab)
                    )
                }
            )

            Column(
                modifier = Modifier
                    .padding(top = AppDimens.regularSpacing)
            ) {
                // With an empty tab list the pager is not built at all, so only the tab row is
                // shown.
                if (musicTabs.isNotEmpty()) {
                    HorizontalPager(
                        count = musicTabs.size,
                        modifier = Modifier.background(AppColor.transparent),
                        state = musicPageStage,
                    ) { index ->
                        val data = remember { musicTabs[index] }
                        // Keyed on index, this runs when this page's content enters composition,
                        // not on every recomposition of the page.
                        LaunchedEffect(index) {
                            mainSongViewModel.postAction(MainSongAction.PageChange(index))
                        }
                        // Tab types other than MUSIC and PODCAST fall to the else branch and
                        // render an empty page.
                        when (data.type) {
                            TabType.MUSIC -> MusicTabScreen(
                                navController,
                                onMore,
                                onSeeAllSinger,
                                onDetailSinger,
                                musicTabViewModel,
                            )

                            // The podcast page gets onPodcast instead of the singer callbacks that
                            // the music page receives.
                            TabType.PODCAST -> PodcastTabScreen(
                                navController,
                                onMore,
                                onPodcast,
                                podcastTabViewModel,
                            )

                            else -> {}
                        }
                    }
                }
            }
        }
    }

}
