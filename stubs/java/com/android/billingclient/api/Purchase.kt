// Stand-in for Google Play Billing (see BillingClient.kt): a purchase, read from the store's
// purchase data (JSON) with its signature. The stand-in store never makes one.
package com.android.billingclient.api

import org.json.JSONObject

class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    val purchaseToken: String get() = json.optString("purchaseToken")

    val packageName: String get() = json.optString("packageName")

    val products: List<String> get() = listOf(json.optString("productId"))

    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged")

    /** The purchase data's state 0 is a paid purchase; any other is not paid yet. */
    val purchaseState: Int get() = if (json.optInt("purchaseState") == 0) PurchaseState.PURCHASED else PurchaseState.PENDING

    override fun toString() = "Purchase: $originalJson"

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }
}
