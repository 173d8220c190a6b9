package co.garrebex.speakerconnect.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import co.garrebex.speakerconnect.R
import h.c_2
import l2.j_2
import l2.q_2
import l2.z_2

object AppTextStyle {
    /**
     * Read once when the object is first initialised, so this color keeps the theme current at
     * that moment; a later setColorTheme does not change it.
     */
    val subdued = TextStyle(
        color = AppThemeManager.colorTheme.textColor,
        fontSize = 14.sp,
        fontWeight = z_2.j,
    )
    /**
     * Same as subdued plus 3 sp letter spacing; its color is fixed at first initialisation in the
     * same way.
     */
    val subduedWithSpacing = TextStyle(
        color = AppThemeManager.colorTheme.textColor,
        fontSize = 14.sp,
        fontWeight = z_2.j,
        letterSpacing = 3.sp,
    )

    /**
     * Shared by every typography style below through q_2(fonts).
     */
    val fonts: List<j_2> = listOf(
        c_2.a(R.font.jakarta_sans_italic, z_2.d),
        c_2.a(R.font.jakarta_sans_light, z_2.f),
        c_2.a(R.font.jakarta_sans_regular, z_2.g),
        c_2.a(R.font.jakarta_sans_medium, z_2.h),
        c_2.a(R.font.jakarta_sans_bold, z_2.i),
        c_2.a(R.font.jakarta_sans_extrabold, z_2.j),
    )

    /**
     * A getter, not a stored value, so every access builds a new Typography that reads the current
     * colorTheme, unlike subdued.
     */
    val typography: Typography
    get() = Typography(
        h1 = TextStyle(
            color = AppThemeManager.colorTheme.textColor,
            fontSize = 28.sp,
            fontWeight = z_2.j,
            fontFamily = q_2(fonts)
        ),
        h2 = TextStyle(
            color = AppThemeManager.colorTheme.textColor,
            fontSize = 20.sp,
            fontWeight = z_2.i,
            fontFamily = q_2(fonts)
        ),
        h3 = TextStyle(
            color = AppThemeManager.colorTheme.textColor,
            fontSize = 20.sp,
            fontWeight = z_2.h,
            fontFamily = q_2(fonts)
        ),
        h4 = TextStyle(
            color = AppThemeManager.colorTheme.textColor,
            fontSize = 20.sp,
            fontWeight = z_2.g,
            fontFamily = q_2(fonts)
        ),
        subtitle1 = TextStyle(
            color = AppThemeManager.colorTheme.textColor,
            fontSize = 18.sp,
            fontWeight = z_2.h,
            fontFamily = q_2(fonts)
        ),
        subtitle2 = TextStyle(
            color = AppThemeManager.colorTheme.textColor,
            fontSize = 14.sp,
            fontWeight = z_2.h,
            fontFamily = q_2(fonts)
        ),
        body1 = TextStyle(
            color = AppThemeManager.colorTheme.textColor,
            fontSize = 14.sp,
            fontWeight = z_2.m,
            fontFamily = q_2(fonts)
        ),
        body2 = TextStyle(
            color = AppThemeManager.colorTheme.textColor,
            fontSize = 12.sp,
            fontWeight = z_2.f,
            fontFamily = q_2(fonts),
        ),
        caption = TextStyle(
            color = AppThemeManager.colorTheme.textColor,
            fontSize = 16.sp,
            fontWeight = z_2.j,
            fontFamily = q_2(fonts)
        ),
        button = TextStyle(
            color = AppThemeManager.colorTheme.textColor,
            fontSize = 16.sp,
            fontWeight = z_2.i,
            fontFamily = q_2(fonts)
        )
    )
}
