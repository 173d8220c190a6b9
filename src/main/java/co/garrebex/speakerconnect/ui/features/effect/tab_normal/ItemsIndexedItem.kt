/*
 * Draws one preset from the list as a rounded pill whose fill and text colours swap when it
 * matches the current selection. The selected check is remembered per preset and selection. The
 * colours are remembered per selected flag and colour. When enabled, a click reports the preset
 * through onItemClick, then launches an animated scroll to its index in the given coroutine scope.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_normal

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import co.garrebex.speakerconnect.data.sound_effect.Preset
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import co.garrebex.speakerconnect.util.conditional
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Renders preset items for the list and handles click/highlight behavior.
 */
@Composable
fun LazyItemScope.ItemsIndexedItem(
    index: Int,
    items: List<Preset>,
    currentSelectedPreset: Preset?,
    color: Color,
    enabled: Boolean,
    onItemClick: (Preset) -> Unit,
    coroutineScope: CoroutineScope,
    listState: LazyListState
) {
    // index must be a valid position in items, or this throws before anything is drawn.
    items[index].let { preset ->
        val isSelectedPreset: Boolean = remember(preset, currentSelectedPreset) {
            // Matching is by idPreset, so a different instance with the same id still counts as
            // selected; a null selection highlights nothing.
            currentSelectedPreset?.idPreset == preset.idPreset
        }
        run {
            val selectionColor: Color = remember(isSelectedPreset, color) {
                // Selected means the pill is filled with color; otherwise it is transparent.
                if (isSelectedPreset) color else Color.Transparent
            }
            val textColor: Color = remember(isSelectedPreset, color) {
                // Text takes the colour the fill does not, so it stays readable: black on a
                // coloured pill, or color on a clear one.
                if (isSelectedPreset) Color.Black else color
            }
            // RoundedCornerShape clamps the 99.dp radius to half the pill's height, so its ends
            // are fully round.
            val selectionBackground = Modifier.clip(RoundedCornerShape(99.dp)).background(
                selectionColor,
                RoundedCornerShape(99.dp)
            ).conditional(enabled) {
                // The click handler is attached only through conditional(enabled).
                clickableSingle {
                    onItemClick(preset)
                    coroutineScope.launch {
                        // Scroll so the clicked preset sits a quarter of the viewport width from the start
                        val viewportWidth = listState.layoutInfo.viewportSize.width
                        // A negative offset leaves the item inside the start edge; a 400 px
                        // viewport gives -100, so it stops 100 px in.
                        listState.animateScrollToItem(index, -(viewportWidth / 4))
                    }
                }
            }
            // Padding comes after the border, so the 12 by 6 dp inset sits inside the bordered,
            // filled pill.
            Text(
                preset.name,
                selectionBackground.border(0.5.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(99.dp))
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                style = AppTextStyle.typography.button.copy(color = textColor)
            )
        }
    }
}
