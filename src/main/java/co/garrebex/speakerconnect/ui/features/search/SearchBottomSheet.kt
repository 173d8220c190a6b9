/*
 * Shows a modal bottom sheet for finding songs to add to the given album. It has a header with a
 * close icon, a search field, a banner ad, and then either tabbed search results or the list of
 * recent searches. The typed query lives in local remembered state, while all other search state
 * is read from the view model's viewState. Every user action is sent as a SearchAction through
 * postAction, and the sheet redraws from the state that comes back. Whenever the sheet is hidden,
 * the query is cleared and CancelSearch is posted, so reopening starts from an empty search.
 */
package co.garrebex.speakerconnect.ui.features.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.garrebex.speakerconnect.base.BaseBottomSheet
import co.garrebex.speakerconnect.data.ads_manage.BannerAds
import co.garrebex.speakerconnect.data.music.Album
import co.garrebex.speakerconnect.ui.features.mainsong.tab.TabSongView
import co.garrebex.speakerconnect.ui.features.search.tab.ResultSearchScreen
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import dorvedex.FaIcon
import dorvedex.FaIcons
import kotlinx.coroutines.launch

@OptIn(ExperimentalComposeUiApi::class, ExperimentalPagerApi::class)
@Composable
fun SearchBottomSheet(
    modalBottomSheetState: ModalBottomSheetState,
    album: Album,
    viewModel: SearchViewModel = hiltViewModel(),
) {
    // The query survives recompositions but only while this composable stays in composition. It
    // feeds the input field and is passed to every result page.
    val textSearch = remember { mutableStateOf("") }
    // Collection is tied to the lifecycle, so state updates are only received while the screen is
    // at least STARTED.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    val keyboardController = LocalSoftwareKeyboardController.current
    // A scope is needed because hide() is a suspend function and click handlers cannot suspend.
    val coroutineScope = rememberCoroutineScope()

    BaseBottomSheet(
        bsState = modalBottomSheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        content = {
            if (modalBottomSheetState.isVisible) {
                Column(modifier = Modifier
                    .fillMaxWidth(0.95f)
                    .background(AppColor.background)) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = AppDimens.regularSpacing,
                                vertical = AppDimens.regularSpacing
                            )
                    ) {
                        Text(
                            text = "Add Songs",
                            modifier = Modifier.align(Alignment.Center),
                            style = AppTextStyle.typography.caption.copy(),
                        )
                        // Close button: clears the search and hides the sheet
                        FaIcon(
                            FaIcons.iconTwenty,
                            modifier = Modifier
                                .clickableSingle {
                                    // The close icon resets in this order: clear the local text,
                                    // cancel the search in the view model, then start the hide
                                    // animation. As a result the sheet is already empty when it
                                    // slides away.
                                    textSearch.value = ""
                                    viewModel.postAction(SearchAction.CancelSearch)
                                    coroutineScope.launch {
                                        modalBottomSheetState.hide()
                                    }
                                }
                                .align(Alignment.CenterEnd),
                            tint = AppColor.white
                        )
                    }

                    Row(
                        modifier = Modifier
                            .padding(horizontal = AppDimens.regularSpacing)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        InputSearch(
                            textSearch.value,
                            keyboardController,
                            Modifier.weight(1f),
                            "Search music"
                        ) {
                            // Every edit triggers a search or a cancel. For example, "rock" posts
                            // SearchSong("rock"), while a whitespace-only "  " counts as blank and
                            // posts CancelSearch instead.
                            textSearch.value = it
                            if (textSearch.value.isNotBlank()) {
                                viewModel.postAction(SearchAction.SearchSong(textSearch.value))
                            } else {
                                viewModel.postAction(SearchAction.CancelSearch)
                            }
                        }
                        // The Cancel link only appears while the query has non-blank text.
                        if (textSearch.value.isNotBlank()) {
                            Text(
                                text = "Cancel",
                                modifier = Modifier
                                    .padding(start = AppDimens.regularSpacing)
                                    .clickableSingle {
                                        // Unlike the close icon, this keeps the sheet open and
                                        // only resets the search and hides the keyboard.
                                        viewModel.postAction(SearchAction.CancelSearch)
                                        textSearch.value = ""
                                        keyboardController?.hide()
                                    },
                                style = AppTextStyle.typography.h1.copy(
                                    color = AppColor.white,
                                    fontSize = 14.sp,
                                    lineHeight = 18.sp
                                ),
                            )
                        }
                    }

                    // initialPage is only read when the pager state is first created. Later page
                    // changes reach the pager through the effect below.
                    val pageStage = rememberPagerState(initialPage = viewState.pageCurrent)

                    // The effect restarts each time pageCurrent changes; for example, a change
                    // from 0 to 2 animates the pager to page 2. This is the only way pages move,
                    // because the pager has user scrolling disabled.
                    LaunchedEffect(viewState.pageCurrent) {
                        pageStage.animateScrollToPage(viewState.pageCurrent)
                    }

                    // Ads
                    BannerAds()

                    if (viewState.searching) {
                        // Tabs are dropped by comparing their type's name with the string
                        // "PODCAST". The pager count and each page lookup use this filtered list,
                        // so page i shows tabNeedDisplay[i].
                        val tabNeedDisplay = viewState.listTabs.filter { it.type.name != "PODCAST" }
                        Column(
                            modifier = Modifier
                                .padding(horizontal = AppDimens.regularSpacing)
                                .fillMaxSize()
                        ) {
                            // Tab clicks do not move the pager directly. They post PageAction, the
                            // view model updates pageCurrent, and the LaunchedEffect above then
                            // scrolls the pager.
                            TabSongView(visible = true,
                                tabs = tabNeedDisplay,
                                pagerState = pageStage,
                                modifier = Modifier.padding(),
                                pageChange = {
                                    viewModel.postAction(SearchAction.PageAction(it))
                                })
                            Column(modifier = Modifier.padding(top = AppDimens.regularSpacing)) {
                                if (viewState.listTabs.isNotEmpty()) {
                                    // Each page is keyed by its index as a string, so page
                                    // identity follows position rather than tab type.
                                    HorizontalPager(
                                        count = tabNeedDisplay.size,
                                        modifier = Modifier.background(AppColor.transparent),
                                        state = pageStage,
                                        key = { it.toString() },
                                        userScrollEnabled = false
                                    ) { page ->
                                        val tabData = tabNeedDisplay[page]
                                        // Each page receives the current query and its tab's type,
                                        // with addLib enabled and the target album, so results can
                                        // be added to that album.
                                        ResultSearchScreen(
                                            null,
                                            addLib = true,
                                            album = album,
                                            textSearch = textSearch.value,
                                            tabType = tabData.type,
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // When no search is active, the sheet shows the search history if there is
                        // any and the empty placeholder otherwise.
                        if (viewState.listSearch.isNotEmpty()) {
                            Text(
                                modifier = Modifier.padding(
                                    horizontal = AppDimens.regularSpacing,
                                    vertical = AppDimens.regularSpacing
                                ),
                                text = "Recent Search",
                                style = AppTextStyle.typography.h1.copy(
                                    color = AppColor.grey2,
                                    fontSize = 14.sp,
                                    lineHeight = 18.sp
                                ),
                            )
                            val listSearch = viewState.listSearch
                            LazyColumn(modifier = Modifier.padding(horizontal = AppDimens.regularSpacing)) {
                                // Items are keyed by their index, so removing one entry shifts the
                                // keys of every entry after it.
                                items(listSearch.size, key = { it.toString() }) { index ->
                                    val item = listSearch[index]
                                    ItemSearchLocal(
                                        item = item,
                                        onClose = {
                                            viewModel.postAction(SearchAction.RemoveLocalSearch(it))
                                        },
                                        onSelect = {
                                            val text = it.textSearch
                                            if (text != null) {
                                                // A history entry with a null textSearch is ignored.
                                                // Otherwise the search is posted and the field is
                                                // filled with the same text, so the input matches
                                                // the results shown.
                                                viewModel.postAction(SearchAction.SearchSong(text))
                                                textSearch.value = text
                                            }
                                        })
                                }
                            }
                        } else {
                            // EmptySearch fills the remaining space when there is neither an
                            // active search nor any history.
                            EmptySearch(Modifier.fillMaxSize())
                        }
                    }
                }
            } else {
                // This effect runs once each time the hidden branch enters composition. That
                // includes the first composition if the sheet starts hidden, and every hide,
                // whether it came from the close icon or another dismissal. Because of it, the
                // query and the view model's search are reset on every route to a hidden sheet.
                LaunchedEffect(Unit) {
                    textSearch.value = ""
                    viewModel.postAction(SearchAction.CancelSearch)
                }
            }
        },
        onClose = {}
    )
}
