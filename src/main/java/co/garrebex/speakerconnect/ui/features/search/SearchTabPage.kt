package co.garrebex.speakerconnect.ui.features.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabData
import co.garrebex.speakerconnect.ui.features.search.tab.ResultSearchScreen
import gc.f_2
import z4.k_2

@Composable
internal fun SearchTabPage(
    pagerScope: f_2,
    page: Int,
    listTag: List<TabData>,
    textSearch: MutableState<String>,
    navController: k_2,
    onPodcast: (Song) -> Unit,
    onMore: (Song) -> Unit,
) {
    // page must be a valid index into listTag or this throws; reading textSearch.value here
    // recomposes on edits.
    val tabData = listTag[page]
    ResultSearchScreen(
        navController = navController,
        onClickPodcast = onPodcast,
        onMore = onMore,
        textSearch = textSearch.value,
        type = tabData.type
    )
}
