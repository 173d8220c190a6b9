package co.garrebex.speakerconnect.ui.features.setting

import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.e_2
import co.garrebex.speakerconnect.data.ads_manage.BannerAds
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppThemeManager
import dorvedex.a_2
import dorvedex.b_2
import dorvedex.c_2
import dorvedex.d_2
import l2.z_2
import r0.q_2

/**
 * Holds each composable lambda once, so every recomposition reuses the same instance instead of
 * allocating a new one.
 */
object ComposableSingletons {
    internal val lambda1: @Composable () -> Unit = {
        BannerAds()
    }

    /**
     * The icon lambdas read the tint from AppThemeManager.colorTheme while composing, so the icons
     * follow the current theme.
     */
    internal val lambda2: @Composable () -> Unit = {
        a_2.a(
            faIcon = d_2.a(c_2.u, z_2.c),
            tint = AppThemeManager.colorTheme.textColor
        )
    }

    internal val lambda3: @Composable () -> Unit = {
        a_2.a(
            faIcon = d_2.a(c_2.n, z_2.c),
            tint = AppThemeManager.colorTheme.textColor
        )
    }

    internal val lambda4: @Composable () -> Unit = {
        a_2.a(
            faIcon = b_2.e_2(61746),
            tint = AppThemeManager.colorTheme.textColor
        )
    }

    internal val lambda5: @Composable () -> Unit = {
        a_2.a(
            faIcon = d_2.a(c_2.s, z_2.c),
            tint = AppThemeManager.colorTheme.textColor
        )
    }

    internal val lambda6: @Composable () -> Unit = {
        a_2.a(faIcon = b_2.e_2(57500), tint = AppThemeManager.colorTheme.textColor)
    }

    internal val lambda7: @Composable () -> Unit = {
        a_2.a(
            faIcon = d_2.a(c_2.m, z_2.c),
            tint = AppThemeManager.colorTheme.textColor
        )
    }

    internal val lambda8: @Composable () -> Unit = {
        a_2.a(faIcon = b_2.e_2(63045), tint = AppThemeManager.colorTheme.textColor)
    }

    internal val lambda9: @Composable () -> Unit = {
        a_2.a(
            faIcon = d_2.a(c_2.d, z_2.c),
            tint = AppThemeManager.colorTheme.textColor
        )
    }

    internal val lambda10: @Composable () -> Unit = {
        a_2.a(
            faIcon = d_2.a(c_2.a, z_2.c),
            tint = AppThemeManager.colorTheme.textColor
        )
    }

    internal val lambda11: @Composable () -> Unit = {
        q_2.b(
            p0.a_2.a(),
            "",
            g_2.l(e_2.a_2.c, 24),
            AppColor.white
        )
    }

    /**
     * Unlike the other icons, this one sets an explicit size of 20f and uses the light theme
     * colour.
     */
    internal val lambda12: @Composable () -> Unit = {
        a_2.a(
            faIcon = d_2.a(c_2.h, z_2.g),
            size = 20f,
            tint = AppThemeManager.colorTheme.colorLight
        )
    }
}
