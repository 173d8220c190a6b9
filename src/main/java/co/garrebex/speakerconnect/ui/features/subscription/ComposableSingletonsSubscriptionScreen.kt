/*
 * Groups the subscription screen's list-gap and restore-label lambdas in one object, so callers
 * share the same instances.
 */
package co.garrebex.speakerconnect.ui.features.subscription

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSubscriptionScreen {
    val listGap: @Composable LazyItemScope.() -> Unit =
        SubscriptionListGap
    /**
     * This is the same object as SubscriptionRestoreLabel, so changing that value changes this
     * label too.
     */
    val restoreLabel: @Composable RowScope.() -> Unit =
        SubscriptionRestoreLabel
}
