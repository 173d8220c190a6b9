package co.garrebex.speakerconnect.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Lays count cells out in rows of nColumns equal-width cells inside a LazyColumn; a short last
 * row keeps its cells at the same width.
 */
fun LazyListScope.gridItems(count: Int, nColumns: Int, content: @Composable (Int) -> Unit) {
    val rows = (count + nColumns - 1) / nColumns
    items(rows) { row ->
        Row(Modifier.fillMaxWidth()) {
            for (column in 0 until nColumns) {
                val index = row * nColumns + column
                if (index < count) {
                    Box(Modifier.weight(1f), propagateMinConstraints = true) { content(index) }
                } else {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}
