/*
 * Contract that each color theme fills, mixing a Material Colors set with app-specific button,
 * dialog, tab bar and border colors.
 */
package co.garrebex.speakerconnect.ui.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

interface BaseAppColorTheme {
    val colors: Colors

    val primary: Color
    val btnColor: Color
    val textColor: Color

    val buttonGradientColors: List<Color>
    val buttonDisableGradientColors: List<Color>

    val appDialogBGColor: Color
    val bgTabBar: Color
    val bgGray: Color
    val borderGrayColor: Color
    val colorLight: Color
    val solidBtnColor: Color

    /**
     * Default getters fade textColor to 70%, 50% and 30% alpha, so a white textColor yields white
     * at 0.5 alpha for textColor2.
     */
    val textColor1: Color
        get() = textColor.copy(alpha = 0.7f)
    val textColor2: Color
        get() = textColor.copy(alpha = 0.5f)
    val textColor3: Color
        get() = textColor.copy(alpha = 0.3f)

    val card: Color
}
