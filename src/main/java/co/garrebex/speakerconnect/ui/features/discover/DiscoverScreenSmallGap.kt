/*
 * Lazy list item lambda adding a fixed 12 dp vertical space through VSpacing, independent of
 * AppDimens.
 */
package co.garrebex.speakerconnect.ui.features.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import co.garrebex.speakerconnect.ui.composables.VSpacing

internal val DiscoverScreenSmallGap: @Composable LazyItemScope.() -> Unit = {
    VSpacing(12.dp)
}
