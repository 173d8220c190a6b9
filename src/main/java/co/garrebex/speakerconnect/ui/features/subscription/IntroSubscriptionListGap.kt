/*
 * Supplies a 20 dp vertical spacer as a lazy-list item lambda, since its receiver is
 * LazyItemScope.
 */
package co.garrebex.speakerconnect.ui.features.subscription

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import co.garrebex.speakerconnect.ui.composables.VSpacing

internal val IntroSubscriptionListGap: @Composable LazyItemScope.() -> Unit = {
    VSpacing(20.dp)
}
