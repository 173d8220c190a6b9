/*
 * Stand-in for the compose-wheel-picker library (com.sd.lib.compose.wheel_picker), which no
 * registry serves: only the members the brand picker calls, built on a snapping Compose LazyColumn.
 */
package com.sd.lib.compose.wheel_picker

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

/**
 * The wheel's position: currentIndex is the item in the focus row, -1 while the list is empty.
 */
class FWheelPickerState(initialIndex: Int) {
    internal val lazyListState = LazyListState(firstVisibleItemIndex = initialIndex)
    internal var itemHeightPx = 0f
    internal var count = 0

    private val focusedIndex by derivedStateOf {
        if (count == 0) -1 else {
            val scrolled = lazyListState.firstVisibleItemIndex +
                    (if (itemHeightPx > 0f) lazyListState.firstVisibleItemScrollOffset / itemHeightPx else 0f)
            scrolled.roundToInt().coerceIn(0, count - 1)
        }
    }

    val currentIndex: Int get() = focusedIndex
}

@Composable
fun rememberFWheelPickerState(initialIndex: Int = 0): FWheelPickerState =
    remember { FWheelPickerState(initialIndex) }

/**
 * A vertical wheel of count items, itemHeight each, with unfocusedCount items shown above and
 * below the focused one; a fling comes to rest with an item in the focus row. Items away from the
 * focus are dimmed; focus draws behind the focus row.
 */
@Composable
fun FVerticalWheelPicker(
    count: Int,
    state: FWheelPickerState = rememberFWheelPickerState(),
    modifier: Modifier = Modifier,
    itemHeight: Dp,
    unfocusedCount: Int = 1,
    focus: @Composable () -> Unit = {},
    content: @Composable (index: Int) -> Unit,
) {
    state.count = count
    state.itemHeightPx = with(LocalDensity.current) { itemHeight.toPx() }
    Box(modifier.height(itemHeight * (unfocusedCount * 2 + 1)), contentAlignment = Alignment.Center) {
        Box(Modifier.fillMaxWidth().height(itemHeight)) { focus() }
        LazyColumn(
            state = state.lazyListState,
            contentPadding = PaddingValues(vertical = itemHeight * unfocusedCount),
            flingBehavior = rememberSnapFlingBehavior(state.lazyListState),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            items(count) { index ->
                Box(
                    Modifier.height(itemHeight).alpha(if (index == state.currentIndex) 1f else 0.4f),
                    contentAlignment = Alignment.Center,
                ) {
                    content(index)
                }
            }
        }
    }
}
