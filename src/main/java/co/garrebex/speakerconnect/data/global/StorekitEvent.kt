/*
 * Closed set of billing lifecycle events: startup, readiness carrying a state snapshot, failure, a
 * completed Play purchase, and cancellation.
 */
package co.garrebex.speakerconnect.data.global

import com.android.billingclient.api.Purchase

sealed class StorekitEvent {
    object Initializing: StorekitEvent()
    data class Initialized(val storekitState: StorekitState): StorekitEvent()
    object Failed: StorekitEvent()
    data class Purchased(val purchase: Purchase): StorekitEvent()
    object CancelPurchase: StorekitEvent()
}
