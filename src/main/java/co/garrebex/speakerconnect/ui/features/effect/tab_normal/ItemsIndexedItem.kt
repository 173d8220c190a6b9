package co.garrebex.speakerconnect.ui.features.effect.tab_normal

import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.e_2
import c0.d_2
import c0.m0_2
import c1.j_2
import co.garrebex.speakerconnect.data.sound_effect.Preset
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import co.garrebex.speakerconnect.util.conditional
import com.google.gson.internal.c_2
import g2.z_2
import i0.g_2
import k1.g0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import r0.x0_2

/**
 * Renders preset items for the list and handles click/highlight behavior.
 */
@Composable
fun d_2.ItemsIndexedItem(
    index: Int,
    items: List<Preset>,
    currentSelectedPreset: Preset?,
    color: Long,
    enabled: Boolean,
    onItemClick: (Preset) -> Unit,
    coroutineScope: CoroutineScope,
    listState: m0_2
) {
    items[index].let { preset ->
        val isSelectedPreset: Boolean = remember(preset, currentSelectedPreset) {
            // Rows match by idPreset, not identity, and a null selection never matches.
            currentSelectedPreset?.idPreset == preset.idPreset
        }
        run {
            // The selected row swaps roles: color fills the background and the other value goes to
            // the text.
            val selectionColor: Long = remember(isSelectedPreset, g0_2(color)) {
                g0_2(if (isSelectedPreset) color else g0_2.i)
            }.a
            val textColor: Long = remember(isSelectedPreset, g0_2(color)) {
                g0_2(if (isSelectedPreset) g0_2.b else color)
            }.a
            val selectionBackground = androidx.compose.foundation.c_2.b(
                c_2.b(e_2.a_2.c, g_2.b(99f)),
                selectionColor,
                g_2.b(99f)
            ).conditional(enabled) {
                // Rows are clickable only while enabled; otherwise the click handler is never
                // attached.
                clickableSingle {
                    onItemClick(preset)
                    // onItemClick runs first, and the scroll is launched afterwards in
                    // coroutineScope.
                    coroutineScope.launch {
                        // Scroll so the clicked preset sits a quarter of the viewport width from the start
                        val viewportWidth = (listState.h().a() shr 32).toInt()
                        // With a viewport width of 1080, the offset is -270, so the clicked item
                        // lands 270 from the start edge.
                        listState.d.i(e0.f_2(index, -(viewportWidth / 4), listState.d, null))
                    }
                }
            }
            x0_2.b(
                preset.name,
                f_2.g(
                    j_2.a(selectionBackground, 0.5f, g0_2.b(g0_2.e, 0.1f), g_2.b(99f)),
                    12f,
                    6f
                ),
                style = z_2.b(16777214, textColor, 0L, 0L, 0L, null, AppTextStyle.typography.k, null, null, null, null)
            )
        }
    }
}
