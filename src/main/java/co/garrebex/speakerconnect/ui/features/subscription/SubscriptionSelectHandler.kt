/*
 * Selection callback that writes the chosen package into the shared mutable state, so every
 * composable reading that state recomposes.
 */
package co.garrebex.speakerconnect.ui.features.subscription

import co.garrebex.speakerconnect.data.remote_config.SubscriptionPackage

import androidx.compose.runtime.MutableState

class SubscriptionSelectHandler(
    private val selectedItem: MutableState<SubscriptionPackage?>
) : Function1<SubscriptionPackage, Unit> {
    override fun invoke(it: SubscriptionPackage) {
        selectedItem.value = it
    }
}
