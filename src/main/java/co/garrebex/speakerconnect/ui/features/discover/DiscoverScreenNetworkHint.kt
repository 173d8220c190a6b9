/*
 * Lazy list item showing a fixed caption about power, the shared WiFi network and local network
 * access, inset on both sides by AppDimens.regularSpacing.
 */
package co.garrebex.speakerconnect.ui.features.discover

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle

/**
 * The theme caption style is copied with three fields overridden: 14 sp size, normal weight and
 * white at 80% alpha.
 */
internal val DiscoverScreenNetworkHint: @Composable LazyItemScope.() -> Unit = {
    Text(
        "Make sure it's turned on and " +
                "you're on the same WiFi network. You also " +
                "need to allow access to your local network " +
                "in Settings.", modifier = Modifier.padding(
            horizontal = AppDimens.regularSpacing
        ), style = AppTextStyle.typography.caption.copy(
            fontSize = 14.sp,
            color = AppColor.white.copy(alpha = 0.8f),
            fontWeight = FontWeight.Normal
        )
    )
}
