/*
 * A composable lambda with LazyItemScope as its receiver, so it can serve as a lazy list item's
 * content; it adds a vertical gap of AppDimens.largeSpacing.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.podcast

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.res.AppDimens

internal val PodcastTabLargeGap: @Composable (LazyItemScope.() -> Unit) =
    {
        VSpacing(
            AppDimens.largeSpacing
        )
    }
