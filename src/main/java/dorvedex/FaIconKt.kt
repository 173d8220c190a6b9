/*
 * Draws an icon as a single text character, picking the font file from the icon's subtype and
 * sizing the glyph so it ignores the user's font scale.
 */
package dorvedex

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import speaker.controller.booster.volume.R

@Composable
fun FaIcon(
    faIcon: FaIcon,
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    tint: Color = Color.Unspecified
) {
    val configuration = LocalConfiguration.current
    // The font scale is read from the current configuration, so the glyph size is recomputed
    // whenever that setting changes.
    val fixedDensity = configuration.fontScale
    // Glyph size in sp, divided by the font scale so the system setting does not enlarge it
    val density = (size.value - 3) / fixedDensity

    // The when has no else branch and covers every subclass of the sealed type, so adding a
    // subtype will not compile until it gets a font here.
    val fontFamily = when (faIcon) {
        is FaIcon.BrandsIcon -> FontFamily(Font(R.font.fa_brands_400, weight = FontWeight.Normal))
        is FaIcon.SolidIcon -> FontFamily(Font(R.font.fa_solid_900, weight = FontWeight.Bold))
        is FaIcon.RegularIcon -> FontFamily(Font(R.font.fa_regular_400, weight = FontWeight.Normal))
        is FaIcon.LightIcon -> FontFamily(Font(R.font.fa_light_300, weight = FontWeight.Light))
        is FaIcon.ThinIcon -> FontFamily(Font(R.font.fa_thin_100, weight = FontWeight.Thin))


    }
    // For example, size 24.dp gives (24 - 3) / 1.0 = 21sp at normal scale; at font scale 1.5 it
    // gives 14sp, which the scale enlarges back to 21; toChar keeps only the low 16 bits of the
    // codepoint.
    BasicText(
        text = faIcon.codepoint.toChar().toString(),
        modifier = modifier,
        style = TextStyle(
            color = tint,
            fontFamily = fontFamily,
            fontSize=density.sp
        )
    )

}
