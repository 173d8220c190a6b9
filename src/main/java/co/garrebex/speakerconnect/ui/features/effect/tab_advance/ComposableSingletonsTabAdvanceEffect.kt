/*
 * Holds two fixed composable labels, Enable and Disable, each drawn full width in the app's body1
 * style at 16 sp.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_advance

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

import co.garrebex.speakerconnect.ui.theme.AppTextStyle

/**
 * Copying body1 replaces only the font size and keeps every other property of that style.
 */
internal val lambda1: @Composable () -> Unit = @Composable {
    Text("Enable", style = AppTextStyle.typography.body1.copy(fontSize = 16.sp), modifier = Modifier.fillMaxWidth())
}

internal val lambda2: @Composable () -> Unit = @Composable {
    Text("Disable", style = AppTextStyle.typography.body1.copy(fontSize = 16.sp), modifier = Modifier.fillMaxWidth())
}
