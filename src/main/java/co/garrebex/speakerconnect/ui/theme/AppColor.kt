package co.garrebex.speakerconnect.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Values are 0xAARRGGBB, so the first byte is alpha and FF means opaque.
 */
object AppColor {
    val black = Color(0xFF000000)
    val background = Color(0xFF080808)
    /**
     * Zero alpha over white, unlike Color.Transparent, which is black. Fades toward this pass
     * through lighter tints.
     */
    val transparent = Color(0x00FFFFFF)
    val yellow = Color(0xFFEBBC00)
    val white = Color(0xFFFFFFFF)
    val grey = Color(0xFF393939)
    val grey2 = white.copy(alpha = 0.3f)
    val grey_0d7 = grey.copy(alpha = 0.7f)
    val textDisable = Color(0xFF747474)

    /**
     * Names follow the hex only loosely. Color555 is 0xFFFF5555, Color5555 is 0xFF555555 and
     * ColorABF is 0xFF622ABE.
     */
    val Color5FF = Color(0xFF7545FF)
    val Color2FF = Color(0xFFA372FF)
    val ColorE8E = Color(0xFF8E8E8E)
    val Color7B6 = Color(0xFF3587B6)
    val Color1F3 = Color(0xFF4051F3)
    val Color09F = Color(0xFFFF109F)
    val ColorA61 = Color(0xFFFF6A61)
    val Color0FF = Color(0xFFCF10FF)
    /**
     * Same value as grey but a separate val, so editing one leaves the other unchanged.
     */
    val Color939 = Color(0xFF393939)
    val ColorABF = Color(0xFF622ABE)
    val ColorB2B = Color(0xFF2B2B2B)
    val Color323 = Color(0xFF323232)
    val Color1B1 = Color(0xFF1B1B1B)
    val Color464 = Color(0xFF464646)
    val Color222 = Color(0xFF222222)
    val Color313 = Color(0xFF131313)
    val ColorDFF = Color(0xFFAB9DFF)
    val Color636 = Color(0xFF363636)
    val ColorB9A = Color(0xFF808B9A)
    val Color858 = Color(0xFF585858)
    val Color338 = Color(0xFFFFD338)
    val Color7FF = Color(0xFF7C67FF)
    val ColorCAC = Color(0xFFACACAC)
    val Color2FFF = Color(0xFF652FFF)
    val Color21FF = Color(0xFFED21FF)
    val Color555 = Color(0xFFFF5555)
    val Color5555 = Color(0xFF555555)
    val Color8FF = Color(0xFF4A88FF)
    val Color864 = Color(0xFF1FD864)
    val Color40E = Color(0xFF05040E)
    val ColorA34 = Color(0xFF150A34)
    val Color623 = Color(0xFF141623)
    val ColorFDF = Color(0xFFDFDFDF)
    val ColorB4D = Color(0xFF2F3B4D)
    val Color727 = Color(0xFF272727)
    val ColorAAA = Color(0xFFAAAAAA)

    val gradientYellow = Color(0xFFFFE500)
    val gradientGreen = Color(0xFF04FFA5)

    val gradientCardColors = listOf(Color(0xFF303030), Color(0xFF2B2B2B))

    val gradientVolume = listOf(Color(0xFFFF2473), Color(0xFFFFE500), Color(0xFF04FFA5))

    val gradientButtonColors = listOf(Color(0xFFA8FC55), Color(0xFFFAFF00))

    val gradientBorderColors = listOf(Color(0xFFCAE996), Color(0xFFCAE996))

    /**
     * Object members initialise top to bottom, so these must stay below the colours they
     * reference.
     */
    val addQueueGradient = listOf(Color1F3, Color7B6)
    val heartGradient = listOf(Color09F, ColorA61)
    val bookmarkGradient = listOf(Color0FF, ColorABF)
    val trailDayGradient = listOf(Color(0xFFFBFF36), Color(0xFFFCFF72))
    /**
     * Repeats heartGradient's values as literals, so it won't follow edits to Color09F or
     * ColorA61.
     */
    val addHeartGradient = listOf(Color(0xFFFF109F), Color(0xFFFF6A61))

    /**
     * First stop alpha 0xF7 is 247/255, about 97% opaque.
     */
    val gradientBackgroundColors = listOf(Color(0xF7000000), Color(0xFF000000))

    val yellowBlackGradients = listOf(Color(0xFFDFB769), Color(0xFF54421E))

    val gradientIntro1 = listOf(Color(0xFF9F8FFF), Color(0xFFE5E1FF))
    val gradientIntro2 = listOf(Color(0xFFCBFFFC), Color(0xFF60FFF5))

    val gradientIntro3 = listOf(Color(0xFFFFED49), Color(0xFFFFF8B6))

    val greyBlackGradients = listOf(Color(0xFF4A4A4A), Color(0xFF292929))

    val lime = Color(0xFFB1D16B)
}
