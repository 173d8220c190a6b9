/*
 * Click callback that posts a Purchase action for the selected package, with the stored activity,
 * to the view model. With nothing selected, the click does nothing.
 */
package co.garrebex.speakerconnect.ui.features.subscription

import android.app.Activity

import co.garrebex.speakerconnect.data.remote_config.SubscriptionPackage

import androidx.compose.runtime.MutableState

class SubscriptionPurchaseClick(
    private val selectedItem: MutableState<SubscriptionPackage?>,
    private val viewModel: SubscriptionViewModel,
    private val localActivity: Activity
) : Function0<Unit> {
    override fun invoke() {
        if (selectedItem.value != null) {
            val model = viewModel
            // The !! holds because the null check above read this same state just before.
            val value = selectedItem.value!!
            model.postAction(
                    SubscriptionAction.Purchase(
                        value,
                        localActivity
                    )
                )
        }
    }
}
