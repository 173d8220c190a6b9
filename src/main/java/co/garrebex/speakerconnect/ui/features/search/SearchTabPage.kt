/*
 * Renders one pager page as a search result screen for the tab at that page index, passing the
 * current query text and that tab's type along with navigation and song callbacks.
 */
package co.garrebex.speakerconnect.ui.features.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabData
import co.garrebex.speakerconnect.ui.features.search.tab.ResultSearchScreen
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope
import androidx.navigation.NavHostController

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun SearchTabPage(
    pagerScope: PagerScope,
    page: Int,
    listTag: List<TabData>,
    textSearch: MutableState<String>,
    navController: NavHostController,
    onPodcast: (Song) -> Unit,
    onMore: (Song) -> Unit,
) {
    // The page number must be a valid index into listTag, or this lookup throws.
    val tabData = listTag[page]
    ResultSearchScreen(
        navController = navController,
        onPodcast = onPodcast,
        onMore = onMore,
        textSearch = textSearch.value,
        tabType = tabData.type
    )
}
