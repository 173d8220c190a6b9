/*
 * Holds twelve prebuilt composable lambdas for the settings feature: one shows the banner ad, ten
 * draw icons through FaIcon, and one draws the Material back arrow. Because each is a val on an
 * object, it is created once and the same instance can be passed as a content slot, rather than a
 * new lambda being built at each call site. The FaIcon lambdas read AppThemeManager.colorTheme
 * each time they compose, so their tint comes from the theme in use at that moment.
 */
package co.garrebex.speakerconnect.ui.features.setting

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import dorvedex.FaIcon
import dorvedex.FaIcons
import dorvedex.withFontWeight
import co.garrebex.speakerconnect.data.ads_manage.BannerAds
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppThemeManager

object ComposableSingletons {
    /**
     * Only calls BannerAds, so the ad's layout and loading depend entirely on that composable.
     */
    internal val lambda1: @Composable () -> Unit = {
        BannerAds()
    }

    /**
     * Named icons are set to normal weight with withFontWeight, while lambda4, lambda6 and lambda8
     * build a SolidIcon from a raw number and leave its weight unchanged.
     */
    internal val lambda2: @Composable () -> Unit = {
        FaIcon(
            faIcon = FaIcons.iconTwentyOne.withFontWeight(FontWeight.Normal),
            tint = AppThemeManager.colorTheme.textColor
        )
    }

    internal val lambda3: @Composable () -> Unit = {
        FaIcon(
            faIcon = FaIcons.iconFourteen.withFontWeight(FontWeight.Normal),
            tint = AppThemeManager.colorTheme.textColor
        )
    }

    internal val lambda4: @Composable () -> Unit = {
        FaIcon(
            faIcon = FaIcon.SolidIcon(61746),
            tint = AppThemeManager.colorTheme.textColor
        )
    }

    internal val lambda5: @Composable () -> Unit = {
        FaIcon(
            faIcon = FaIcons.iconNineteen.withFontWeight(FontWeight.Normal),
            tint = AppThemeManager.colorTheme.textColor
        )
    }

    internal val lambda6: @Composable () -> Unit = {
        FaIcon(faIcon = FaIcon.SolidIcon(57500), tint = AppThemeManager.colorTheme.textColor)
    }

    internal val lambda7: @Composable () -> Unit = {
        FaIcon(
            faIcon = FaIcons.iconThirteen.withFontWeight(FontWeight.Normal),
            tint = AppThemeManager.colorTheme.textColor
        )
    }

    internal val lambda8: @Composable () -> Unit = {
        FaIcon(faIcon = FaIcon.SolidIcon(63045), tint = AppThemeManager.colorTheme.textColor)
    }

    internal val lambda9: @Composable () -> Unit = {
        FaIcon(
            faIcon = FaIcons.iconFour.withFontWeight(FontWeight.Normal),
            tint = AppThemeManager.colorTheme.textColor
        )
    }

    internal val lambda10: @Composable () -> Unit = {
        FaIcon(
            faIcon = FaIcons.iconOne.withFontWeight(FontWeight.Normal),
            tint = AppThemeManager.colorTheme.textColor
        )
    }

    /**
     * This is the only icon drawn with Material's Icon rather than FaIcon. It has a fixed 24dp
     * size and AppColor.white, so unlike the others its colour does not follow the theme.
     */
    internal val lambda11: @Composable () -> Unit = {
        Icon(
            Icons.Filled.ArrowBack,
            "",
            Modifier.size(24.dp),
            AppColor.white
        )
    }

    /**
     * Unlike the other icons, this one sets an explicit size of 20dp and uses the light theme
     * colour.
     */
    internal val lambda12: @Composable () -> Unit = {
        FaIcon(
            faIcon = FaIcons.iconEight.withFontWeight(FontWeight.Normal),
            size = 20.dp,
            tint = AppThemeManager.colorTheme.colorLight
        )
    }
}
