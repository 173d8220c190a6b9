/*
 * Checks how SubscriptionPackage joins a store product with its remote config entry: the trial
 * length, the name and button texts with their placeholders filled in, and the per-week share of a
 * price. Subscriptions take their figures from the offer's pricing phases, and one-time products
 * take theirs from the one-time offer and the remote trial.
 */
package co.garrebex.speakerconnect.data.remote_config

import co.garrebex.mlstorekit.StoreProductType
import co.garrebex.mlstorekit.model.StoreOneTimeOfferDetails
import co.garrebex.mlstorekit.model.StorePricingPhase
import co.garrebex.mlstorekit.model.StoreProduct
import co.garrebex.mlstorekit.model.StoreSubscriptionOfferDetails
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubscriptionPackageTest {
    /**
     * Templates use {daytrial} and {price} in the name and {PRICE} in the button text; the remote
     * trial is 7 days.
     */
    private fun remote(id: String) = RemoteConfigSubscription(
        id = id, productId = "speakerconnect.$id", name = "Try {daytrial} days, then {price}",
        subName = null, dayTrial = 7, isActive = true, buttonText = "Get it for {PRICE}"
    )

    @Test
    fun subscriptionTextsComeFromItsPricingPhases() {
        // A free phase of P3D (three days) comes before a $9.99 monthly phase.
        val monthly = StoreProduct(
            productType = StoreProductType.SUBSCRIPTION, productId = "speakerconnect.monthly",
            subscriptionOfferDetails = listOf(
                StoreSubscriptionOfferDetails(
                    "monthly", null, "token", listOf(
                        StorePricingPhase("Free", 0, "USD", "P3D"),
                        StorePricingPhase("$9.99", 9_990_000, "USD", "P1M")
                    ), emptyList()
                )
            ),
            oneTimeOfferDetails = null
        )
        val item = SubscriptionPackage(monthly, remote("monthly"))
        // The free phase gives 3 days, which wins over the remote 7.
        assertEquals(3, item.trialDays)
        assertEquals("Try 3 days, then $9.99", item.displayName)
        assertEquals("Get it for $9.99", item.displayButtonText)
        // 9.99 split over 4 weeks is 2.4975, shown as 2.5.
        assertEquals("2.5 USD/wk", item.getDividedSub())
        // an id with no known period shows the whole price, not a share divided by zero
        assertEquals("10 USD/", SubscriptionPackage(monthly, remote("quarterly")).getDividedSub())
    }

    @Test
    fun lifetimeShowsItsOneTimePriceAndTheRemoteTrial() {
        val lifetime = StoreProduct(
            productType = StoreProductType.ONETIME, productId = "speakerconnect.lifetime",
            subscriptionOfferDetails = emptyList(),
            oneTimeOfferDetails = StoreOneTimeOfferDetails("$29.99", 29_990_000, "USD")
        )
        val item = SubscriptionPackage(lifetime, remote("lifetime"))
        assertEquals(true, item.isLifeTime)
        // A one-time product has no pricing phases, so the remote 7 days is used.
        assertEquals(7, item.trialDays)
        assertEquals("Try 7 days, then $29.99", item.displayName)
    }
}
