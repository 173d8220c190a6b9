/*
 * Lazy list item lambda that adds a fixed 80 dp vertical space through VSpacing, not an AppDimens
 * value.
 */
package co.garrebex.speakerconnect.ui.features.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import co.garrebex.speakerconnect.ui.composables.VSpacing

internal val DiscoverScreenBottomGap: @Composable LazyItemScope.() -> Unit = {
    VSpacing(80.dp)
}
