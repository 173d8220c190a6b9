/*
 * Draws a row of text tabs whose highlight follows a pager's current page, in two layouts: a
 * scrollable row with 16sp labels and a fixed material3 TabRow with centered 14sp labels. Both
 * emit nothing when hidden or given no tabs. A tap only reports the tab index through pageChange,
 * so the caller must move the pager. A private modifier can animate an indicator's width and left
 * offset towards a tab.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabData
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import co.garrebex.speakerconnect.widget.MyScrollableTabRow
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

/**
 * The selected index and label colors both read pagerState.currentPage on each recomposition, so
 * the highlight also follows swipes. Edge padding, background and divider are all turned off.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalPagerApi::class)
@Composable
fun TabSongView(
    visible: Boolean,
    tabs: List<TabData>,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    pageChange: (page: Int) -> Unit
) {
    val scope = rememberCoroutineScope()
    // With no tabs, nothing is drawn, so no tab row is given currentPage (for example 0) as a
    // selected index when no tab exists.
    if (visible && tabs.isNotEmpty()) {
        MyScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = modifier,
            containerColor = Color.Transparent,
            contentColor = AppColor.white,
            edgePadding = 0.dp,
            divider = {},
            tabs = {
                tabs.forEachIndexed { index, tabData ->
                    val textColor =
                        if (pagerState.currentPage == index) AppColor.white else AppColor.white.copy(
                            alpha = 0.5f
                        )

                    // Padding comes before clickableSingle, so the tap area covers only the text
                    // inside the padding, not the spacing around it.
                    Text(
                        modifier = Modifier
                            .padding(
                                horizontal = AppDimens.smallSpacing,
                                vertical = AppDimens.regularSpacing
                            )
                            .clickableSingle {
                                // Only the index is passed on. The pager is not scrolled here, so
                                // the highlight changes only after the caller updates pagerState.
                                pageChange(index)
                            },
                        text = tabData.title,
                        style = AppTextStyle.typography.labelLarge.copy(color = textColor, fontSize = 16.sp)
                    )
                }
            }
        )
    }
}

/**
 * TabRow gives every tab the same width across the row instead of scrolling, so long lists of
 * titles get squeezed.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalPagerApi::class)
@Composable
fun TabSongViewMaxWidth(
    visible: Boolean,
    tabs: List<TabData>,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    pageChange: (page: Int) -> Unit
) {
    val scope = rememberCoroutineScope()
    if (visible && tabs.isNotEmpty()) {
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = modifier,
            containerColor = Color.Transparent,
            contentColor = AppColor.white,
            divider = {},
            tabs = {
                tabs.forEachIndexed { index, tabData ->
                    val textColor =
                        if (pagerState.currentPage == index) AppColor.white else AppColor.white.copy(
                            alpha = 0.5f
                        )

                    // Centering keeps each label in the middle of its equal-width cell. Unselected
                    // labels are white at half alpha.
                    Text(
                        modifier = Modifier
                            .padding(
                                horizontal = AppDimens.smallSpacing,
                                vertical = AppDimens.regularSpacing
                            )
                            .clickableSingle {
                                pageChange(index)
                            },
                        text = tabData.title,
                        textAlign = TextAlign.Center,
                        style = AppTextStyle.typography.labelLarge.copy(color = textColor, fontSize = 14.sp)
                    )
                }
            }
        )
    }
}

// Indicator that animates its width and horizontal offset towards the given tab.
private fun Modifier.customTabIndicatorOffset(
    currentTabPosition: TabPosition,
    tabWidth: Dp
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        // The inspector entry shows the target TabPosition under this name in layout tools.
        name = "tabIndicatorOffset"
        value = currentTabPosition
    }
) {
    // When tabWidth changes, the width eases over 150 ms instead of jumping to the new size.
    val currentTabWidth by animateDpAsState(
        targetValue = tabWidth,
        animationSpec = tween(
            durationMillis = 150,
            easing = FastOutSlowInEasing
        )
    )
    // The offset follows the tab's left edge. Moving from a tab at 0dp to one at 120dp slides the
    // indicator across in 150 ms.
    val indicatorOffset by animateDpAsState(
        targetValue = currentTabPosition.left,
        animationSpec = tween(
            durationMillis = 150,
            easing = FastOutSlowInEasing
        )
    )
    // wrapContentSize(CenterStart) pins the indicator to the row's start, so the offset is
    // measured from the left edge. The width comes from tabWidth, not from the TabPosition's own
    // width.
    fillMaxWidth()
        .wrapContentSize(Alignment.CenterStart)
        .offset(x = indicatorOffset)
        .width(currentTabWidth)
}
