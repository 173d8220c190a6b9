/*
 * Lazy list item showing the fixed heading OTHER DEVICE in white at half opacity. It uses the h3
 * style resized to 14 sp with a 24 sp line height.
 */
package co.garrebex.speakerconnect.ui.features.discover

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle

/**
 * Padding covers start, end and bottom but not top, so any space above comes from the preceding
 * item.
 */
internal val DiscoverScreenOtherDeviceLabel: @Composable LazyItemScope.() -> Unit = {
    Text(
        "OTHER DEVICE", modifier = Modifier.padding(
            start = AppDimens.regularSpacing,
            end = AppDimens.regularSpacing, bottom = AppDimens.regularSpacing
        ), style = AppTextStyle.typography.h3.copy(
            fontSize = 14.sp,
            lineHeight = 24.sp, color = AppColor.white.copy(alpha = 0.5f)
        )
    )
}
