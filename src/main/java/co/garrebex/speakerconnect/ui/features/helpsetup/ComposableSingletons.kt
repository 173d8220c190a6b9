/*
 * Each slot is a composable lambda kept in one top-level property, so the same instance is reused
 * wherever a screen passes it.
 */
package co.garrebex.speakerconnect.ui.features.helpsetup

import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle

// Shared list items and search field slots of the help setup screen.
internal val spacingItem8: @Composable LazyItemScope.() -> Unit = {
    VSpacing(8.dp)
}

/**
 * Both spacing items take a LazyItemScope receiver, so they can be passed straight in as the
 * content of a lazy list item.
 */
internal val spacingItem12: @Composable LazyItemScope.() -> Unit = {
    VSpacing(12.dp)
}

internal val searchPlaceholder: @Composable () -> Unit = {
    Text(
        text = "Search...",
        style = AppTextStyle.typography.bodyLarge.copy(
            color = AppColor.colorE8E,
            fontWeight = FontWeight.Bold
        )
    )
}

/**
 * Accessibility services read the raw string "ic_search" aloud for this icon, since it is the
 * content description.
 */
internal val searchLeadingIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_search),
        contentDescription = "ic_search"
    )
}
