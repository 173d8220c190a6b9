package co.garrebex.speakerconnect.ui.composables

import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.garrebex.speakerconnect.ui.theme.AppThemeManager
import p0.a_2
import r0.q_2

/**
 * lambda1 to lambda3 build the same content. Each is an object property, so it is created once and
 * reused rather than rebuilt on every call.
 */
internal object ComposableSingletonsAppBarKt {

    val lambda1: @Composable () -> Unit = {
        HSpacing()
    }

    val lambda2: @Composable () -> Unit = {
        HSpacing()
    }

    val lambda3: @Composable () -> Unit = {
        HSpacing()
    }

    /**
     * The colour is read from AppThemeManager each time this runs, so it follows the current
     * theme.
     */
    val lambda4: @Composable () -> Unit = {
        q_2.b(
            a_2.a(),
            "",
            g_2.l(Modifier, 24.dp),
            AppThemeManager.colorTheme.textColor
        )
    }
}
