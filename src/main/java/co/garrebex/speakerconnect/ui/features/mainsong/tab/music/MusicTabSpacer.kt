/*
 * Defines lazy-list item content that does nothing but add a 100 dp vertical gap.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import co.garrebex.speakerconnect.ui.composables.VSpacing

val MusicTabSpacer: @Composable LazyItemScope.() -> Unit = {
    VSpacing(100.dp)
}
