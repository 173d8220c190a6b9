/*
 * Light palette built with lightColors, which fills every Colors slot not passed here with
 * Material's light defaults.
 */
package co.garrebex.speakerconnect.ui.theme

import androidx.compose.material.Colors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

object LightColorTheme : BaseAppColorTheme {
    override val primary = AppColor.black
    override val btnColor = Color(0xFFEDEDED)
    override val textColor = AppColor.white

    override val card = AppColor.grey

    /**
     * surface takes textColor, so this initializer must stay below that property, which Kotlin
     * initializes first by declaration order.
     */
    override val colors: Colors = lightColors(
        primary = AppColor.black,
        secondary = AppColor.black,
        background = AppColor.background,
        surface = textColor
    )

    override val buttonGradientColors get() = listOf(
        Color(0xFFA8FC55),
        Color(0xFFFAFF00)
    )
    /**
     * Same stops as btnColor, so the disabled gradient is a flat fill in the button color.
     */
    override val buttonDisableGradientColors get() = listOf(
        Color(0xFFEDEDED),
        Color(0xFFEDEDED)
    )
    override val appDialogBGColor get() = Color.White
    override val bgTabBar get() = Color.White
    override val bgGray get() = Color(0xFFF2F2F2)
    override val borderGrayColor get() = Color(0xFFDCDCDC)
    override val colorLight get() = Color.White
    override val solidBtnColor get() = Color(0xFF171717)
}
