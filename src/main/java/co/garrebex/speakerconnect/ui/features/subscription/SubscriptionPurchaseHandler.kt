/*
 * Purchase callback bound to one package. Whatever package is passed to invoke, it posts a
 * Purchase action for the package given at construction, together with the stored activity.
 */
package co.garrebex.speakerconnect.ui.features.subscription

import android.app.Activity

import co.garrebex.speakerconnect.data.remote_config.SubscriptionPackage

class SubscriptionPurchaseHandler(
    private val viewModel: SubscriptionViewModel,
    private val item: SubscriptionPackage,
    private val localActivity: Activity
) : Function1<SubscriptionPackage, Unit> {
    override fun invoke(sp: SubscriptionPackage) {
        viewModel.postAction(SubscriptionAction.Purchase(item, localActivity))
    }
}
