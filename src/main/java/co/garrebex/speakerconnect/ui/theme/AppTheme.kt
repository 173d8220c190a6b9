/*
 * Wraps content in MaterialTheme using the active theme's colors and a typography rebuilt from the
 * current colorTheme.
 */
package co.garrebex.speakerconnect.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = AppThemeManager.colorTheme.colors,
        typography = AppTextStyle.typography.material,
        content = content
    )
}
