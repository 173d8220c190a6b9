/*
 * Holds a store-neutral product built from Play Billing ProductDetails. The extension maps SUBS to
 * SUBSCRIPTION and every other type to ONETIME, copies the text fields, turns each subscription
 * offer and its pricing phases into model objects, and wraps any one-time price.
 */
package co.garrebex.mlstorekit.model

import androidx.annotation.Keep
import co.garrebex.mlstorekit.StoreProductType
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

/**
 * The product type and both offer fields have no defaults, so every caller passes them. The
 * strings default to empty.
 */
@Keep
class StoreProduct(
    val name: String = "",
    val productType: StoreProductType,
    val productId: String = "",
    val title: String = "",
    val description: String = "",
    val subscriptionOfferDetails: List<StoreSubscriptionOfferDetails>,
    val oneTimeOfferDetails: StoreOneTimeOfferDetails?
)

/**
 * The store product of a Play Billing product: SUBS are subscriptions, the rest one-time.
 */
fun ProductDetails.toStoreProduct(): StoreProduct = StoreProduct(
    name = name,
    productType = if (productType == BillingClient.ProductType.SUBS) StoreProductType.SUBSCRIPTION else StoreProductType.ONETIME,
    productId = productId,
    title = title,
    description = description,
    subscriptionOfferDetails = subscriptionOfferDetails.orEmpty().map { offer ->
        StoreSubscriptionOfferDetails(
            basePlanId = offer.basePlanId,
            offerId = offer.offerId,
            offerToken = offer.offerToken,
            pricingPhases = offer.pricingPhases.pricingPhaseList.map {
                // Phases keep the order of pricingPhaseList. Amounts are in micros, so 4990000
                // means 4.99 in the currency code.
                StorePricingPhase(it.formattedPrice, it.priceAmountMicros, it.priceCurrencyCode, it.billingPeriod)
            },
            offerTags = offer.offerTags
        )
    },
    oneTimeOfferDetails = oneTimePurchaseOfferDetails?.let {
        StoreOneTimeOfferDetails(it.formattedPrice, it.priceAmountMicros, it.priceCurrencyCode)
    }
)
