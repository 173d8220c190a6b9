/*
 * Builds the app's text styles from the active color theme and one bundled font family. The two
 * standalone styles are plain vals, set once when the object is first touched. Typography is a
 * getter that rebuilds every style on each read, so it follows later changes to
 * AppThemeManager.colorTheme. AppTheme hands typography.material to MaterialTheme, and screens can
 * read the same styles through AppTypography under both material and material3 names.
 */
package co.garrebex.speakerconnect.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import co.garrebex.speakerconnect.R
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

object AppTextStyle {
    /**
     * Evaluated once at object initialization, so its color stays the textColor of whichever theme
     * was active then; setColorTheme does not refresh it.
     */
    val subdued = TextStyle(
        color = AppThemeManager.colorTheme.textColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.ExtraBold,
    )
    /**
     * Same as subdued plus 3sp letter spacing, and likewise fixed to the color read at
     * initialization.
     */
    val subduedWithSpacing = TextStyle(
        color = AppThemeManager.colorTheme.textColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.ExtraBold,
        letterSpacing = 3.sp,
    )

    /**
     * Shared by every typography style below through FontFamily(fonts).
     */
    val fonts: List<Font> = listOf(
        Font(R.font.jakarta_sans_italic, FontWeight.Thin),
        Font(R.font.jakarta_sans_light, FontWeight.Light),
        Font(R.font.jakarta_sans_regular, FontWeight.Normal),
        Font(R.font.jakarta_sans_medium, FontWeight.Medium),
        Font(R.font.jakarta_sans_bold, FontWeight.Bold),
        Font(R.font.jakarta_sans_extrabold, FontWeight.ExtraBold),
    )

    /**
     * A getter, so each read builds new Typography and FontFamily instances with the current
     * textColor. h5, h6 and overline are not passed, so they take Typography's own defaults rather
     * than this color and font family. Caption is 16sp ExtraBold, larger than body1 at 14sp, and
     * AppTypography exposes it as bodySmall.
     */
    val typography: AppTypography
    get() = AppTypography(Typography(
        h1 = TextStyle(
            color = AppThemeManager.colorTheme.textColor,
            fontSize = 28.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = FontFamily(fonts)
        ),
        h2 = TextStyle(
            color = AppThemeManager.colorTheme.textColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(fonts)
        ),
        h3 = TextStyle(
            color = AppThemeManager.colorTheme.textColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily(fonts)
        ),
        h4 = TextStyle(
            color = AppThemeManager.colorTheme.textColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily(fonts)
        ),
        subtitle1 = TextStyle(
            color = AppThemeManager.colorTheme.textColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily(fonts)
        ),
        subtitle2 = TextStyle(
            color = AppThemeManager.colorTheme.textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily(fonts)
        ),
        body1 = TextStyle(
            color = AppThemeManager.colorTheme.textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily(fonts)
        ),
        body2 = TextStyle(
            color = AppThemeManager.colorTheme.textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Light,
            fontFamily = FontFamily(fonts),
        ),
        caption = TextStyle(
            color = AppThemeManager.colorTheme.textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = FontFamily(fonts)
        ),
        button = TextStyle(
            color = AppThemeManager.colorTheme.textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(fonts)
        )
    ))
}

/**
 * The styles above under their material names, and under the material3 names that stand for them
 * (the usual h1 to displayLarge … overline to labelSmall pairing), as the screens read both;
 * body and title are body1 and h6.
 */
class AppTypography(val material: Typography) {
    /**
     * Each property is a getter over material, so an alias always returns the same style as its
     * source; for example, bodySmall resolves to caption at 16sp while bodyMedium resolves to
     * body2 at 12sp.
     */
    val h1 get() = material.h1
    val h2 get() = material.h2
    val h3 get() = material.h3
    val h4 get() = material.h4
    val h5 get() = material.h5
    val h6 get() = material.h6
    val subtitle1 get() = material.subtitle1
    val subtitle2 get() = material.subtitle2
    val body1 get() = material.body1
    val body2 get() = material.body2
    val button get() = material.button
    val caption get() = material.caption
    val overline get() = material.overline
    val displayLarge get() = h1
    val displayMedium get() = h2
    val displaySmall get() = h3
    val headlineMedium get() = h4
    val headlineSmall get() = h5
    val titleLarge get() = h6
    val titleMedium get() = subtitle1
    val titleSmall get() = subtitle2
    val bodyLarge get() = body1
    val bodyMedium get() = body2
    val bodySmall get() = caption
    val labelLarge get() = button
    val labelSmall get() = overline
    val body get() = body1
    val title get() = h6
}
