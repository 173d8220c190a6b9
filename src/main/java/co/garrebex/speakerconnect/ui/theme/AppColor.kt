/*
 * Palette of Compose Color values written as 0xAARRGGBB literals, plus lists of colors used as
 * gradient stops. Most entries are fixed literals, while a few are built from earlier entries
 * through copy(alpha) or reuse, which ties them to those entries. Every member is a val on a
 * singleton object and is set once, in declaration order.
 */
package co.garrebex.speakerconnect.ui.theme

import androidx.compose.ui.graphics.Color

object AppColor {
    val black = Color(0xFF000000)
    val background = Color(0xFF080808)
    /**
     * The alpha byte is 00, so this draws nothing even though its RGB is white.
     */
    val transparent = Color(0x00FFFFFF)
    val yellow = Color(0xFFEBBC00)
    val white = Color(0xFFFFFFFF)
    val grey = Color(0xFF393939)
    /**
     * Built from white, so white must stay declared above it, because object properties initialize
     * top to bottom.
     */
    val grey2 = white.copy(alpha = 0.3f)
    /**
     * This is grey at 0.7 alpha, about 178 of 255, and keeps grey's RGB.
     */
    val grey_0d7 = grey.copy(alpha = 0.7f)
    val textDisable = Color(0xFF747474)

    /**
     * Names follow the hex only loosely. color555 is 0xFFFF5555, color5555 is 0xFF555555 and
     * colorABF is 0xFF622ABE.
     */
    val color5FF = Color(0xFF7545FF)
    val color2FF = Color(0xFFA372FF)
    val colorE8E = Color(0xFF8E8E8E)
    val color7B6 = Color(0xFF3587B6)
    val color1F3 = Color(0xFF4051F3)
    val color09F = Color(0xFFFF109F)
    val colorA61 = Color(0xFFFF6A61)
    val color0FF = Color(0xFFCF10FF)
    /**
     * Same value as grey but a separate literal, so the two can drift apart.
     */
    val color939 = Color(0xFF393939)
    val colorABF = Color(0xFF622ABE)
    val colorB2B = Color(0xFF2B2B2B)
    val color323 = Color(0xFF323232)
    val color1B1 = Color(0xFF1B1B1B)
    val color464 = Color(0xFF464646)
    val color222 = Color(0xFF222222)
    val color313 = Color(0xFF131313)
    val colorDFF = Color(0xFFAB9DFF)
    val color636 = Color(0xFF363636)
    val colorB9A = Color(0xFF808B9A)
    val color858 = Color(0xFF585858)
    val color338 = Color(0xFFFFD338)
    val color7FF = Color(0xFF7C67FF)
    val colorCAC = Color(0xFFACACAC)
    val color2FFF = Color(0xFF652FFF)
    val color21FF = Color(0xFFED21FF)
    val color555 = Color(0xFFFF5555)
    val color5555 = Color(0xFF555555)
    val color8FF = Color(0xFF4A88FF)
    val color864 = Color(0xFF1FD864)
    val color40E = Color(0xFF05040E)
    val colorA34 = Color(0xFF150A34)
    val color623 = Color(0xFF141623)
    val colorFDF = Color(0xFFDFDFDF)
    val colorB4D = Color(0xFF2F3B4D)
    val color727 = Color(0xFF272727)
    val colorAAA = Color(0xFFAAAAAA)
    val colorF3F = Color(0xFF3F3F3F)
    /**
     * Alias of white, so changing white's literal also changes icon.
     */
    val icon = white

    val gradientYellow = Color(0xFFFFE500)
    val gradientGreen = Color(0xFF04FFA5)

    val gradientCardColors = listOf(Color(0xFF303030), Color(0xFF2B2B2B))

    val gradientVolume = listOf(Color(0xFFFF2473), Color(0xFFFFE500), Color(0xFF04FFA5))

    val gradientButtonColors = listOf(Color(0xFFA8FC55), Color(0xFFFAFF00))

    /**
     * Both stops are equal, so any gradient drawn from this list is a flat color.
     */
    val gradientBorderColors = listOf(Color(0xFFCAE996), Color(0xFFCAE996))

    /**
     * These three lists reuse the named colors above, so edits to those entries carry through.
     */
    val addQueueGradient = listOf(color1F3, color7B6)
    val heartGradient = listOf(color09F, colorA61)
    val bookmarkGradient = listOf(color0FF, colorABF)
    val trailDayGradient = listOf(Color(0xFFFBFF36), Color(0xFFFCFF72))
    /**
     * Repeats heartGradient's values as literals, so it won't follow edits to color09F or
     * colorA61.
     */
    val addHeartGradient = listOf(Color(0xFFFF109F), Color(0xFFFF6A61))

    /**
     * Alpha 0xF7 is 247 of 255, about 97% opaque, and it fades to fully opaque black.
     */
    val gradientBackgroundColors = listOf(Color(0xF7000000), Color(0xFF000000))

    val yellowBlackGradients = listOf(Color(0xFFDFB769), Color(0xFF54421E))

    val gradientIntro1 = listOf(Color(0xFF9F8FFF), Color(0xFFE5E1FF))
    val gradientIntro2 = listOf(Color(0xFFCBFFFC), Color(0xFF60FFF5))

    val gradientIntro3 = listOf(Color(0xFFFFED49), Color(0xFFFFF8B6))

    val greyBlackGradients = listOf(Color(0xFF4A4A4A), Color(0xFF292929))

    val lime = Color(0xFFB1D16B)
}
