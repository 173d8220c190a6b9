/*
 * Turns the list's layout into a remembered boolean, true while the last item is visible, and
 * collects it in an effect.
 */
package co.garrebex.speakerconnect.widget

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow

/**
 * Calls onLoadMore each time the last item of a non-empty list comes into view.
 */
@Composable
fun LazyListState.OnBottomReached(onLoadMore: () -> Unit) {
    val bottomReached = remember {
        derivedStateOf {
            val last = layoutInfo.visibleItemsInfo.lastOrNull() ?: return@derivedStateOf false
            // With 20 items, this is true once index 19 is visible.
            last.index == layoutInfo.totalItemsCount - 1
        }
    }
    LaunchedEffect(bottomReached) {
        // snapshotFlow drops repeated values, so onLoadMore runs once per arrival at the bottom,
        // not on every scroll frame.
        snapshotFlow { bottomReached.value }.collect { if (it) onLoadMore() }
    }
}
