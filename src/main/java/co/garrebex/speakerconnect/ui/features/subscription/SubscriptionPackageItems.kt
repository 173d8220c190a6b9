/*
 * Renders the subscription package at a lazy-list index as a PackageItem. Its purchase callback
 * posts a Purchase action for that package, with the stored activity, to the view model.
 */
package co.garrebex.speakerconnect.ui.features.subscription

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import co.garrebex.speakerconnect.data.remote_config.SubscriptionPackage

class SubscriptionPackageItems(
    private val subPackages: List<SubscriptionPackage>,
    private val viewModel: SubscriptionViewModel,
    private val localActivity: Activity
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // index must lie within subPackages, or the lookup throws.
        val sp = subPackages[index]
        PackageItem(sp, SubscriptionPurchaseHandler(viewModel, sp, localActivity))
    }
}
