/*
 * Shows a scrolling song column: a header for the current song, then up to three sections
 * (upcoming queue, playing list, heart list), then a bottom spacer. Each section has a title and a
 * Sort/Clear row. Rows in the playing and heart sections can be long-press dragged through one
 * shared drag-drop state. The pointer handler feeds finger motion to that state and, near the list
 * edges, runs one scroll animation at a time. Drops are turned back into listPlaying indices and
 * reported through onSwap, and tapping any song calls onPlaySong.
 */
package co.garrebex.speakerconnect.ui.features.listsong

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.garrebex.speakerconnect.data.music.Song
import co.garrebex.speakerconnect.ui.features.search.tab.SongItem
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import co.garrebex.speakerconnect.widget.drag.DraggableItem
import co.garrebex.speakerconnect.widget.drag.rememberDragDropState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Composable
fun QueueListPlayingColum(
    onSwap: (Int, Int) -> Unit,
    background: Color = AppColor.background,
    songPlaying: Song?,
    listPlaying: List<Song>,
    listQueue: List<Song>,
    listHeart: List<Song>,
    onClearQueue: () -> Unit,
    onPlaySong: (Song) -> Unit
) {
    val lazyColumnListState = rememberLazyListState()
    // Holds the running auto-scroll animation in remembered state, so later drag events can see
    // whether it is still active and drag end or cancel can stop it.
    var overscrollJob by remember { mutableStateOf<Job?>(null) }
    val coroutineScope = rememberCoroutineScope()

    // Drag positions are the LazyColumn's item indices: the header, then each non-empty section's
    // title, sort row and songs. Only moves within the playing section are handed on, as indices
    // into listPlaying.
    val queueItems = if (listQueue.isNotEmpty()) 2 + listQueue.size else 0
    // With 3 queued songs: header 0, "Next" 1, sort row 2, songs 3 to 5, title 6, sort row 7, so
    // listPlaying[0] sits at 8. The header counts even when songPlaying is null, because its item
    // is always emitted.
    val playingStart = 1 + queueItems + 2
    // With 3 queued and 4 playing songs this is 1 + 5 + 6 + 2 = 14. An empty playing list adds
    // nothing here because that section is not emitted.
    val heartStart = 1 + queueItems + (if (listPlaying.isNotEmpty()) 2 + listPlaying.size else 0) + 2
    val dragDropState =
        rememberDragDropState(lazyListState = lazyColumnListState, onMove = { from, to ->
            if (from - playingStart in listPlaying.indices && to - playingStart in listPlaying.indices) {
                // With playingStart 8, a drag from position 9 to 11 reports onSwap(1, 3).
                onSwap(from - playingStart, to - playingStart)
            }
        })

    LazyColumn(
        modifier = Modifier
            .pointerInput(dragDropState) {
                // Dragging begins only after a long press. Both drag end and cancel reset the drag
                // state and cancel any running auto-scroll, so the list stops moving once the drag
                // is over.
                detectDragGesturesAfterLongPress(
                    onDrag = { change, offset ->
                        change.consume()
                        dragDropState.onDrag(offset = offset)

                        if (overscrollJob?.isActive == true) return@detectDragGesturesAfterLongPress

                        dragDropState.checkForOverScroll()
                            .takeIf { it != 0f }
                            ?.let { overscroll ->
                                overscrollJob = coroutineScope.launch {
                                    // Scrolls by 1.3 times the reported overscroll, for example 20
                                    // px becomes 26 px. Returning early above while this job is
                                    // active keeps it to one animation at a time, while the
                                    // dragged item still follows the finger because onDrag already
                                    // ran.
                                    dragDropState.state
                                        .animateScrollBy(
                                            overscroll * 1.3f,
                                            tween(easing = FastOutLinearInEasing)
                                        )
                                }
                            }
                            ?: run { overscrollJob?.cancel() }

                    },
                    onDragStart = { offset -> dragDropState.onDragStart(offset) },
                    onDragEnd = {
                        dragDropState.onDragInterrupted()
                        overscrollJob?.cancel()

                    },
                    onDragCancel = {
                        dragDropState.onDragInterrupted()
                        overscrollJob?.cancel()
                    }
                )
            },
        state = lazyColumnListState,
    ) {
        // Always emitted, and empty when songPlaying is null, so index 0 is always the header that
        // the offsets above count.
        item {
            songPlaying?.let { SongHeader(it) }
        }
        if (listQueue.isNotEmpty()) {
            item {
                PlayingPlaylistText(
                    textPlaying = "Next",
                )
            }
            item {
                SortAndClearPlaylist(
                    sortPlaylist = {

                    },
                    clearPlaylist = onClearQueue,
                )
            }
            // Queue rows are not wrapped in DraggableItem, so they get no drag index, lift or
            // shadow.
            items(count = listQueue.size, itemContent = { index ->
                val songInfoPlaying = listQueue[index]
                Box(
                    modifier = Modifier
                        .padding(bottom = AppDimens.regularSpacing)
                ) {
                    Surface(
                        color = background
                    ) {
                        SongItem(
                            song = songInfoPlaying,
                            onClick = { item -> onPlaySong(item) }
                        )
                    }
                }
            })
        }
        if (listPlaying.isNotEmpty()) {
            item {
                // No text is passed, so this section shows the default "Queue" title.
                PlayingPlaylistText()
            }

            item {
                SortAndClearPlaylist(
                    sortPlaylist = {

                    },
                    clearPlaylist = {

                    })
            }
            // Each row's drag index is its LazyColumn position, playingStart plus its place in
            // listPlaying, which is exactly what onMove subtracts again.
            itemsIndexed(
                items = listPlaying) { index, songInfoPlaying ->

                DraggableItem(dragDropState = dragDropState, index = playingStart + index, modifier = Modifier
                    .padding(bottom = AppDimens.regularSpacing)) {
                    // it is the flag DraggableItem passes in. The shadow animates between 0 and 4
                    // dp, so the dragged row looks lifted.
                    val elevation = animateDpAsState(if (it) 4.dp else 0.dp, label = "")
                    Surface(
                        color = background,
                        shadowElevation = elevation.value
                    ) {
                        SongItem(
                            song = songInfoPlaying,
                            onClick = { item -> onPlaySong(item) }
                        )
                    }
                }
            }
        }

        if (listHeart.isNotEmpty()) {
            item {
                PlayingPlaylistText(
                    textPlaying = "Playlist",
                )
            }
            item {
                SortAndClearPlaylist(
                    sortPlaylist = {

                    },
                    clearPlaylist = {

                    })
            }
            // Heart rows are indexed from heartStart, which lies past the playing rows. In the
            // example above, row 14 minus playingStart 8 gives 6, outside the four listPlaying
            // indices, so dropping one reports nothing.
            itemsIndexed(
                items = listHeart) { index, songInfoPlaying ->

                DraggableItem(dragDropState = dragDropState, index = heartStart + index, modifier = Modifier
                    .padding(bottom = AppDimens.regularSpacing)) {
                    // Same lifted-shadow animation as the playing rows, from 0 to 4 dp.
                    val elevation = animateDpAsState(if (it) 4.dp else 0.dp)
                    Surface(
                        color = background,
                        shadowElevation = elevation.value
                    ) {
                        SongItem(
                            song = songInfoPlaying,
                            onClick = { item -> onPlaySong(item) }
                        )
                    }
                }
            }
        }

        // Leaves 100 dp of blank space after the last section. It comes after every section, so it
        // shifts none of the drag offsets.
        item {
            Spacer(
                modifier = Modifier
                    .height(100.dp)
            )
        }
    }
}

/**
 * A section title of the queue list, grey 14sp, as the other queue headers.
 */
@Composable
fun PlayingPlaylistText(textPlaying: String = "Queue") {
    Row(modifier = Modifier.padding(bottom = AppDimens.regularSpacing)) {
        // weight(1f) gives the title the full width of its row.
        Text(
            text = textPlaying,
            modifier = Modifier.weight(1f),
            style = AppTextStyle.typography.h2.copy(
                color = AppColor.grey2,
                fontSize = 14.sp,
                lineHeight = 24.sp
            )
        )
    }
}

/**
 * The row under a section title with its two actions, "Sort" and "Clear".
 */
@Composable
fun SortAndClearPlaylist(sortPlaylist: () -> Unit, clearPlaylist: () -> Unit) {
    Row(modifier = Modifier.padding(bottom = AppDimens.regularSpacing)) {
        // One shared style keeps both action labels the same white 14sp.
        val style = AppTextStyle.typography.h3.copy(color = AppColor.white, fontSize = 14.sp)
        Text(text = "Sort", modifier = Modifier.clickableSingle(onClick = sortPlaylist), style = style)
        // The weighted spacer takes all the remaining width, pushing "Sort" to the left edge and
        // "Clear" to the right.
        Spacer(modifier = Modifier.weight(1f))
        Text(text = "Clear", modifier = Modifier.clickableSingle(onClick = clearPlaylist), style = style)
    }
}
