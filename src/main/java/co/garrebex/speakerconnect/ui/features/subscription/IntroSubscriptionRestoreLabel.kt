/*
 * Renders a fixed "Restore" text in the app's body1 style; the RowScope receiver lets it fill any
 * Row-scoped content slot.
 */
package co.garrebex.speakerconnect.ui.features.subscription

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import co.garrebex.speakerconnect.ui.theme.AppTextStyle

internal val IntroSubscriptionRestoreLabel: @Composable RowScope.() -> Unit = {
    Text(
        "Restore",
        style = AppTextStyle.typography.body1
    )
}
