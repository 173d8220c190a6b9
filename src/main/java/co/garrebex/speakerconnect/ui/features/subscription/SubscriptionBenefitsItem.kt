/*
 * Shows a fixed list of subscription benefits, centred inside the box scope given at construction,
 * as one item of a lazy list. The class stores only that BoxScope, and invoke runs its body inside
 * it through with, so box-only modifiers resolve. The itemScope argument is not read.
 */
package co.garrebex.speakerconnect.ui.features.subscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import dorvedex.FaIcon
import dorvedex.FaIcons

class SubscriptionBenefitsItem(
    private val thisBox: BoxScope
) {
    /**
     * Only the column is placed inside thisBox; it holds one row per benefit, each starting with the
     * same white icon. Small vertical spacing separates the rows and none follows the last one.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) = with(thisBox) {
        // Modifier.align is a BoxScope extension, so this compiles only because the body runs
        // within with(thisBox). It centres the column in that box both horizontally and
        // vertically.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Four labels in display order. With four entries, the spacer is drawn three times,
            // between neighbouring rows.
            listOf(
                "500M+ Songs and Podcasts",
                "Listening with Unlimited Skips",
                "Ads Free Experience",
                "Gain Acess to Premium Features"
            ).forEachIndexed { index, text ->
                if (index > 0) VSpacing(AppDimens.smallSpacing)
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    FaIcon(FaIcons.iconSix, tint = AppColor.white)
                    HSpacing(AppDimens.smallSpacing)
                    // Each label uses the theme's subtitle2 style.
                    Text(text, style = AppTextStyle.typography.subtitle2)
                }
            }
        }
    }
}
