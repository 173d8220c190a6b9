package co.garrebex.speakerconnect.widget.drag

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex

@Composable
fun rememberDragDropState(
    lazyListState: LazyListState,
    onMove: (Int, Int) -> Unit
): DragDropState = remember(lazyListState) { DragDropState(lazyListState, onMove) }

/**
 * Long-press reordering of a LazyColumn. Indices are the list's item indices, so a list that
 * shows headers before its rows must translate them. onMove(from, to) runs each time the dragged
 * item's middle passes over another item.
 */
class DragDropState(val state: LazyListState, private val onMove: (Int, Int) -> Unit) {
    var draggingItemIndex by mutableStateOf<Int?>(null)
        private set

    private var draggedDelta by mutableFloatStateOf(0f)
    private var draggingItemInitialOffset by mutableIntStateOf(0)

    private val draggingItemInfo: LazyListItemInfo?
        get() = state.layoutInfo.visibleItemsInfo.firstOrNull { it.index == draggingItemIndex }

    /** How far the dragged item is drawn from where the list lays it out. */
    val draggingItemOffset: Float
        get() = draggingItemInfo?.let { draggingItemInitialOffset + draggedDelta - it.offset } ?: 0f

    fun onDragStart(offset: Offset) {
        state.layoutInfo.visibleItemsInfo
            .firstOrNull { offset.y.toInt() in it.offset..(it.offset + it.size) }
            ?.also {
                draggingItemIndex = it.index
                draggingItemInitialOffset = it.offset
            }
    }

    fun onDragInterrupted() {
        draggingItemIndex = null
        draggedDelta = 0f
        draggingItemInitialOffset = 0
    }

    fun onDrag(offset: Offset) {
        draggedDelta += offset.y
        val dragging = draggingItemInfo ?: return
        val start = dragging.offset + draggingItemOffset
        val middle = (start + dragging.size / 2f).toInt()
        val target = state.layoutInfo.visibleItemsInfo.firstOrNull {
            middle in it.offset..(it.offset + it.size) && it.index != dragging.index
        } ?: return
        onMove(dragging.index, target.index)
        draggingItemIndex = target.index
    }

    /** The distance the dragged item reaches past the top or bottom of the list, or 0. */
    fun checkForOverScroll(): Float {
        val dragging = draggingItemInfo ?: return 0f
        val start = dragging.offset + draggingItemOffset
        val end = start + dragging.size
        return when {
            draggingItemOffset > 0 -> (end - state.layoutInfo.viewportEndOffset).coerceAtLeast(0f)
            draggingItemOffset < 0 -> (start - state.layoutInfo.viewportStartOffset).coerceAtMost(0f)
            else -> 0f
        }
    }
}

/** A row of the list that follows the finger while it is the one being dragged. */
@Composable
fun DraggableItem(
    dragDropState: DragDropState,
    index: Int,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.(isDragging: Boolean) -> Unit
) {
    val dragging = index == dragDropState.draggingItemIndex
    val draggingModifier = if (dragging) {
        Modifier
            .zIndex(1f)
            .graphicsLayer { translationY = dragDropState.draggingItemOffset }
    } else Modifier
    Column(modifier = modifier.then(draggingModifier)) {
        content(dragging)
    }
}
