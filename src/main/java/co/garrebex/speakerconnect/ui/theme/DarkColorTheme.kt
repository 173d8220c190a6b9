/*
 * Dark palette whose Material Colors is built field by field with isLight false, reusing btnColor
 * for primary, secondary and surface, and primary for background.
 */
package co.garrebex.speakerconnect.ui.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

object DarkColorTheme : BaseAppColorTheme {
    override val primary = AppColor.background
    override val btnColor = Color(0xFF222222)
    override val textColor = AppColor.white

    override val card = AppColor.grey

    /**
     * Reads btnColor and primary during initialization, so it must stay declared after them;
     * Kotlin initializes object properties in order.
     */
    override val colors: Colors = Colors(
        primary = btnColor,
        primaryVariant = Color(0xFF3700B3),
        secondary = btnColor,
        secondaryVariant = btnColor,
        background = primary,
        surface = btnColor,
        error = Color(0xFFCF6679),
        onPrimary = Color.Black,
        onSecondary = Color.Black,
        onBackground = Color.White,
        onSurface = Color.White,
        onError = Color.Black,
        isLight = false,
    )

    /**
     * Declared as getters, so each read builds a fresh list.
     */
    override val buttonGradientColors get() = listOf(
        Color(0xFFA8FC55),
        Color(0xFFFAFF00)
    )
    /**
     * Both stops are the same color, so a gradient drawn from this pair is a flat fill.
     */
    override val buttonDisableGradientColors get() = listOf(
        Color(0xFF292929),
        Color(0xFF292929)
    )

    override val appDialogBGColor get() = Color.White.copy(alpha = 0.1f)
    override val bgTabBar get() = Color(0xFF292929)
    override val bgGray get() = Color.White.copy(alpha = 0.13f)
    override val borderGrayColor get() = Color(0xFF454545)

    override val colorLight get() =
        Color.White
    override val solidBtnColor: Color get() =
        Color(0xFFC5B9F3)
}
