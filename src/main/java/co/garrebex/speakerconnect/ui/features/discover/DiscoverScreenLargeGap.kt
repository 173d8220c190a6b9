/*
 * Lazy list item lambda that adds vertical space sized by AppDimens.largeSpacing, so changing that
 * dimension resizes this gap.
 */
package co.garrebex.speakerconnect.ui.features.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.res.AppDimens

internal val DiscoverScreenLargeGap: @Composable LazyItemScope.() -> Unit = {
    VSpacing(AppDimens.largeSpacing)
}
