/*
 * Shared dp constants: spacing steps of 4, 8, 16, 24, 32 and 64, one 24 dp size, and fixed heights
 * and widths for standard, app-bar, large, small and dialog buttons.
 */
package co.garrebex.speakerconnect.ui.res

import androidx.compose.ui.unit.dp

object AppDimens {
    val tinySpacing = 4.dp
    val smallSpacing = 8.dp
    val regularSpacing = 16.dp
    val mediumSpacing = 24.dp
    val largeSpacing = 32.dp
    val extraLargeSpacing = 64.dp

    val regularSize = 24.dp

    val buttonHeight = 56.dp
    val appBarButtonHeight = 50.dp
    val appBarButtonWidth = 48.dp
    val largeButtonHeight = 65.dp
    val smallButtonHeight = 36.dp
    val dialogButtonHeight = 48.dp
}
