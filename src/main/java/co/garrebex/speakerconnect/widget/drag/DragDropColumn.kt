/*
 * Keeps the whole drag in two remembered values: the dragged row's index and how far that row is
 * drawn from its laid-out slot. A long-press detector on the LazyColumn writes them, and the item
 * builder reads them to lift and shift just that row. Rows are laid out from items, so the dragged
 * row only stays under the finger if the caller's list changes with each onSwap.
 */
package co.garrebex.speakerconnect.widget.drag

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex

/**
 * A column whose rows are reordered by a long press and a drag: each time the dragged row's middle
 * passes into a neighbour, onSwap(from, to) is called and the row goes on under the finger at its
 * new index. The caller's list is expected to follow the swaps.
 */
@Composable
fun <T> DragDropColumn(
    state: LazyListState,
    items: List<T>,
    onSwap: (Int, Int) -> Unit,
    backgroundColor: Color,
    itemContent: @Composable (T) -> Unit,
) {
    // Null when nothing is dragged, or when the press began outside every visible row, in which
    // case onDrag does nothing.
    var draggedIndex by remember { mutableStateOf<Int?>(null) }
    var dragOffset by remember { mutableFloatStateOf(0f) }
    LazyColumn(
        modifier = Modifier.pointerInput(Unit) {
            // Dragging starts only after a long press, so a plain swipe still scrolls the list.
            detectDragGesturesAfterLongPress(
                onDragStart = { offset ->
                    draggedIndex = state.layoutInfo.visibleItemsInfo
                        .firstOrNull { offset.y.toInt() in it.offset..(it.offset + it.size) }?.index
                    dragOffset = 0f
                },
                onDragEnd = { draggedIndex = null; dragOffset = 0f },
                onDragCancel = { draggedIndex = null; dragOffset = 0f },
                onDrag = { change, amount ->
                    change.consume()
                    dragOffset += amount.y
                    val from = draggedIndex ?: return@detectDragGesturesAfterLongPress
                    val current = state.layoutInfo.visibleItemsInfo.firstOrNull { it.index == from }
                        ?: return@detectDragGesturesAfterLongPress
                    val middle = current.offset + current.size / 2 + dragOffset
                    val target = state.layoutInfo.visibleItemsInfo.firstOrNull {
                        it.index != from && middle.toInt() in it.offset..(it.offset + it.size)
                    }
                    if (target != null) {
                        onSwap(from, target.index)
                        // Moves the offset onto the new slot: row 3 at offset 200 with size 100,
                        // dragged by 60, has its middle at 310, inside row 4 at 300; the offset
                        // becomes 60 + 200 - 300 = -40, so the row is still drawn at 260.
                        dragOffset += current.offset - target.offset
                        draggedIndex = target.index
                    }
                },
            )
        },
        state = state,
    ) {
        itemsIndexed(items) { index, item ->
            val dragging = index == draggedIndex
            // zIndex draws the dragged row over its neighbours, and graphicsLayer moves only the
            // drawing, not the layout.
            Box(
                Modifier
                    .fillMaxWidth()
                    .zIndex(if (dragging) 1f else 0f)
                    .graphicsLayer { translationY = if (dragging) dragOffset else 0f }
                    .background(backgroundColor)
            ) {
                itemContent(item)
            }
        }
    }
}
