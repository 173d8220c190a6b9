package co.garrebex.speakerconnect.ui.composables

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.garrebex.speakerconnect.ui.theme.AppThemeManager

/**
 * gapBeforeTitle, gapAfterTitle and lambda3 build the same content. Each is an object property, so it is created once and
 * reused rather than rebuilt on every call.
 */
internal object ComposableSingletonsAppBarKt {

    val gapBeforeTitle: @Composable () -> Unit = {
        HSpacing()
    }

    val gapAfterTitle: @Composable () -> Unit = {
        HSpacing()
    }

    val lambda3: @Composable () -> Unit = {
        HSpacing()
    }

    /**
     * The colour is read from AppThemeManager each time this runs, so it follows the current
     * theme.
     */
    val backArrowIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.ArrowBack,
            "",
            Modifier.size(24.dp),
            AppThemeManager.colorTheme.textColor
        )
    }
}
