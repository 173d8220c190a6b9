package co.garrebex.speakerconnect.ui.features.effect.tab_normal

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import co.garrebex.speakerconnect.R

/**
 * Color.Unspecified keeps the drawable's own colours, and the null description leaves the icon
 * without an accessibility label.
 */
val icClose: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_close),
        null,
        tint = Color.Unspecified
    )
}

val icCrown: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_crown),
        null,
        tint = Color.Unspecified
    )
}
