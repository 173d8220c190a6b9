package co.garrebex.speakerconnect.ui.features.subscription

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Gives callers one shared instance of each lambda, so each recomposition passes the same object.
 */
internal object ComposableSingletonsIntroSubscriptionScreen {
    val lambda1: @Composable LazyItemScope.() -> Unit =
        IntroSubscriptionLambda1
    val lambda2: @Composable RowScope.() -> Unit =
        IntroSubscriptionLambda2
}
