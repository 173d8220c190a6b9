/*
 * Actions a subscription screen posts to its view model: buying or changing a package, restoring,
 * and three kinds of close press.
 */
package co.garrebex.speakerconnect.ui.features.subscription

import android.app.Activity
import co.garrebex.speakerconnect.data.remote_config.SubscriptionPackage

sealed class SubscriptionAction {
    /**
     * Both purchase variants carry the Activity as well as the package, so anything holding the
     * action keeps a reference to it.
     */
    data class ChangePurchase(val subscriptionPackage: SubscriptionPackage, val activity: Activity) :
        SubscriptionAction()

    data class Purchase(val subscriptionPackage: SubscriptionPackage, val activity: Activity) :
        SubscriptionAction()

    object CloseSubsPress : SubscriptionAction()

    object CloseOfferSubsPress : SubscriptionAction()

    object CloseIntroSubsPress : SubscriptionAction()

    object Restore : SubscriptionAction()
}
