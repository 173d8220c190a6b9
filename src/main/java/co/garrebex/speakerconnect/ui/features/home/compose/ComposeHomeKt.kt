/*
 * Draws a transparent row of tabs for a pager, each showing an icon above its title. The pager's
 * current page decides which tab looks selected, and a click is passed to pageChange. The caller
 * must then move pagerState so that the row follows.
 */
package co.garrebex.speakerconnect.ui.features.home.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabData
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import androidx.compose.ui.graphics.Color

/**
 * Reads pagerState.currentPage in several places, so a swipe or a programmatic page change updates
 * the selection without any click.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun TabHomeView(
    visible: Boolean,
    tabs: List<TabData>,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    pageChange: (Int) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // When visible is false or tabs is empty, the function emits nothing at all, not an empty row.
    if (visible && tabs.isNotEmpty()) {
        // The selected index comes from the pager and not from local state, so the row and the
        // pager always agree.
        TabRow(
            pagerState.currentPage,
            backgroundColor = Color.Transparent,
            contentColor = AppColor.white,
            modifier = modifier
                .fillMaxWidth(),
            // No selection indicator is drawn
            indicator = { tabPositions ->

            },
            divider = {
                Divider()
            }
        ) {
            // Clicking a tab only reports its list index through pageChange. The highlight moves
            // only once pagerState.currentPage equals that index.
            tabs.forEachIndexed { index, tabData ->
                val color = if (pagerState.currentPage == index) {
                    // For example, with three tabs and currentPage 1, tab 1 is fully white and
                    // tabs 0 and 2 are white at 30% alpha; this colour tints both the text and the
                    // icon.
                    AppColor.white
                } else AppColor.white.copy(alpha = 0.3f)
                // Every TabData must have a non-null res, because the !! below throws during
                // composition otherwise.
                Tab(
                    pagerState.currentPage == index,
                    onClick = {
                        pageChange(index)
                    },
                    text = {
                        Text(
                            tabData.title,
                            style = AppTextStyle.typography.h3.copy(
                                color = color,
                                fontSize = 11.sp,
                                lineHeight = 18.sp
                            )
                        )
                    },
                    icon = {
                        Icon(
                            painter = painterResource(id = tabData.res!!),
                            contentDescription = "icon",
                            modifier = Modifier.size(20.dp),
                            tint = color
                        )
                    }
                )
            }
        }
    }
}
