/*
 * Lazy list item lambda adding vertical space of AppDimens.regularSpacing, the same value the text
 * items use as their inset.
 */
package co.garrebex.speakerconnect.ui.features.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.res.AppDimens

internal val DiscoverScreenRegularGap: @Composable LazyItemScope.() -> Unit = {
    VSpacing(AppDimens.regularSpacing)
}
