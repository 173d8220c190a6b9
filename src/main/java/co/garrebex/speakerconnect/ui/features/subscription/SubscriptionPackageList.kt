package co.garrebex.speakerconnect.ui.features.subscription

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import co.garrebex.speakerconnect.data.remote_config.SubscriptionPackage

class SubscriptionPackageList(
    private val subPackages: List<SubscriptionPackage>,
    private val selectedItem: MutableState<SubscriptionPackage?>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // An empty package list emits nothing here, not even an empty product list.
        if (subPackages.isNotEmpty()) {
            // The selection is read once and passed to ListProducts along with the list; the
            // select handler is reused unless the state changed.
            val onSelect = remember(selectedItem) { SubscriptionSelectHandler(selectedItem) }
            ListProducts(subPackages, selectedItem.value, onSelect)
        }
    }
}
