/*
 * Builds the search screen body from a SearchState snapshot plus the caller's text holder,
 * keyboard, focus, coroutine scope and bottom-sheet state. Typed text goes through InputSearch
 * into SearchTextChanged with the view model. Cancel hands the same text holder, keyboard, scope
 * and sheet state to CancelSearchAndHide. The pager's position follows pageCurrent from the state,
 * while the local text holder, not SearchState.textSearch, decides which of the three lower views
 * is shown.
 */
package co.garrebex.speakerconnect.ui.features.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import co.garrebex.speakerconnect.data.ads_manage.BannerAds
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.ui.features.mainsong.tab.TabSongViewMaxWidth
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.CoroutineScope

// Scaffold body of the search screen: search bar, then tabbed results, recent searches or the empty view.
@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun SearchScreenContent(
    viewState: State<SearchState>,
    keyboardController: SoftwareKeyboardController?,
    textSearch: MutableState<String>,
    focusRequester: FocusRequester,
    viewModel: SearchViewModel,
    scope: CoroutineScope,
    modalBottomSheetState: ModalBottomSheetState,
    limitAdViewModel: LimitAdViewModel,
    navController: NavHostController,
    onPodcast: (Song) -> Unit,
    onMore: (Song) -> Unit,
    it: PaddingValues,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The input takes all the width left after the Cancel label, because weight(1f) is
        // measured after the unweighted text.
        Row(
            modifier = Modifier
                .padding(AppDimens.regularSpacing)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            InputSearch(
                textSearch.value,
                keyboardController = keyboardController,
                modifier = Modifier.weight(1f),
                hint = "Search music & podcasts",
                focusRequester = focusRequester,
                onSearch = SearchTextChanged(textSearch, viewModel),
            )

            Text(
                text = "Cancel",
                modifier = Modifier
                    .padding(start = AppDimens.regularSpacing)
                    .clickableSingle(
                        onClick = CancelSearchAndHide(
                            textSearch = textSearch,
                            keyboardController = keyboardController,
                            viewModel = viewModel,
                            scope = scope,
                            modalBottomSheetState = modalBottomSheetState,
                        ),
                    ),
                style = AppTextStyle.typography.h1.copy(
                    color = AppColor.white,
                    fontSize = 14.sp,
                    lineHeight = 18.sp
                )
            )
        }
        // rememberPagerState uses pageCurrent only as the initial page on first composition, so
        // later changes are applied by the effect below.
        val pagerState = rememberPagerState(viewState.value.pageCurrent)
        // Keyed on pageCurrent, the effect restarts and scrolls again each time the state's page
        // changes, for example from 0 to 2, and cancels any scroll still running.
        LaunchedEffect(viewState.value.pageCurrent) {
            scrollToCurrentPage(pagerState, viewState, keyboardController)
        }
        // The banner sits between the search bar and whichever lower view is shown, in all three
        // branches.
        BannerAds()
        // Blank text, such as only spaces, falls through to recent searches or the empty view even
        // when tabs exist in the state.
        if(textSearch.value.isNotBlank()) {
            Column(
                Modifier.padding(AppDimens.regularSpacing).fillMaxSize()
            ) {
                TabSongViewMaxWidth(
                    visible = true,
                    tabs = viewState.value.listTabs,
                    pagerState = pagerState,
                    modifier = Modifier.padding(),
                    pageChange = TabPageSelected(limitAdViewModel, viewModel),
                )
                Column(
                    modifier = Modifier.padding(top = AppDimens.regularSpacing)
                ) {
                    // The pager is composed only once tabs exist, so an empty tab list shows the
                    // tab row with no page below it.
                    if (viewState.value.listTabs.isNotEmpty()) {
                        val listTabs = viewState.value.listTabs
                        // User swiping is off, so the page moves only when pagerState is scrolled
                        // in code, never by swipes.
                        HorizontalPager(
                            count = listTabs.size,
                            modifier = Modifier.background(color = AppColor.transparent),
                            state = pagerState,
                            key = PageIndexLabel,
                            userScrollEnabled = false,
                        ) {
                            // Inside the pager lambda, this is the PagerScope and it is the page
                            // index, which shadows the outer PaddingValues parameter.
                            SearchTabPage(this, it, listTabs, textSearch, navController, onPodcast, onMore)
                        }
                    }
                }
            }
        }
        else if(viewState.value.listSearch.isNotEmpty()){
            Text(
                text = "recent Search",
                modifier = Modifier.padding(vertical = AppDimens.regularSpacing, horizontal = AppDimens.regularSpacing),
                style = AppTextStyle.typography.h1.copy(
                    color = AppColor.grey2,
                    fontSize = 14.sp,
                    lineHeight = 18.sp
                )
            )
            val listSearch = viewState.value.listSearch
            LazyColumn(
                modifier = Modifier.padding(AppDimens.regularSpacing),
            ) {
                // SearchLocalList returns a function that is called with the LazyColumn's scope to
                // add the recent-search rows.
                SearchLocalList(listSearch, viewModel, textSearch)(this)
            }
        }
        else{
            // Reached when the text is blank and listSearch is empty.
            EmptySearch(Modifier.fillMaxSize())
        }
    }
}
