package co.garrebex.speakerconnect.ui.features.subscription

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import co.garrebex.speakerconnect.data.remote_config.SubscriptionPackage
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle

/**
 * Builds the subscription list. Both modes show the same three header items first and the footer
 * last. Only the package area depends on the mode.
 */
private fun LazyListScope.subscriptionLazyContent(
    subscriptionMode: SubsVideoMode,
    subPackages: List<SubscriptionPackage>,
    thisBox: BoxScope,
    viewModel: SubscriptionViewModel,
    activity: Activity,
    selectedItem: MutableState<SubscriptionPackage?>
) {
    item { SubscriptionItem1(thisBox) }

    item { SubscriptionItem2(thisBox) }

    item { SubscriptionItem3() }

    // HORIZONTAL shows a package picker with one shared button. Any other mode lists each package
    // as its own item.
    if (subscriptionMode == SubsVideoMode.HORIZONTAL) {
        item {
            SubscriptionItem5(subPackages, selectedItem)
        }
        item {
            VSpacing(AppDimens.largeSpacing)
            Text(
                text = "Renews automatically. Cancel anytime.",
                style = AppTextStyle.typography.i,
            )

            VSpacing(AppDimens.regularSpacing)
            Box(
                modifier = Modifier
                    .padding(horizontal = AppDimens.mediumSpacing)
                    .clip(RoundedCornerShape(50))
                    .background(AppColor.white)
                    .clickableSingle {
                        // selectedItem.value can be null when no package is picked, and it is
                        // passed on unchanged.
                        onSubscriptionPackageClick(
                            item = selectedItem.value,
                            viewModel = viewModel,
                            activity = activity,
                        )
                    }
                    .padding(vertical = AppDimens.regularSpacing),
                contentAlignment = Alignment.Center,
            ) {
                // The label follows the current selection. "Buy Now" shows only when the selected
                // package is lifetime, so a null selection shows "Subscribe Now".
                Text(
                    text = if (selectedItem.value?.isLifeTime == true) "Buy Now" else "Subscribe Now",
                    style = AppTextStyle.typography.k.copy(
                        color = AppColor.black,
                    )
                )
            }
        }
    } else {
        // With no packages, this mode shows only the header items and the footer.
        if (subPackages.isNotEmpty()) {
            items(
                subPackages.size,
                key = SubscriptionItemKey3,
            ) { index ->
                SubscriptionItem4(
                    index,
                    subPackages,
                    viewModel,
                    activity
                )
            }
        }
    }

    // The footer is added after either branch, so it always stays the last item.
    item {
        VSpacing(20.dp)
        FooterView(viewModel)
    }
}
