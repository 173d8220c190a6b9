/*
 * Drives StorekitManager against the real Play store kit, which owns nothing here, or against
 * TestStore, whose listener each test calls by hand to stand for billing connection, purchase,
 * cancel and failure. A recording analytics handler replaces the global handlers before each test
 * and the earlier ones are put back after it. The tests check the manager's event and state flows,
 * the premium flag in LocalStorage and what reaches analytics. The manager must be given init()
 * before a test calls the TestStore listener, because that call is what stores the listener.
 */
package co.garrebex.speakerconnect.data.global

import android.app.Activity
import android.app.Application
import android.content.Context
import analysis.MLAnalysis
import app.analytics.tracking.PurchaseRequest
import app.analytics.tracking.PurchaseTrackingDTO
import app.analytics.tracking.TrackingEvent
import app.analytics.tracking.TrackingHandler
import co.garrebex.mlstorekit.MLStoreKit
import co.garrebex.mlstorekit.MLStoreKitPurchaseListener
import co.garrebex.mlstorekit.MLStoreKitStatus
import co.garrebex.mlstorekit.StoreProductType
import co.garrebex.mlstorekit.model.MLPurchase
import co.garrebex.mlstorekit.model.PassPurchase
import co.garrebex.mlstorekit.model.PurchaseException
import co.garrebex.mlstorekit.model.StoreOneTimeOfferDetails
import co.garrebex.mlstorekit.model.StorePricingPhase
import co.garrebex.mlstorekit.model.StoreProduct
import co.garrebex.mlstorekit.model.StoreSubscriptionOfferDetails
import co.garrebex.mlstorekit.playstore.MLStoreKitImpl
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.remote_config.RemoteConfigService
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorekitManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val storage = LocalStorage(context)

    /** What reaches analytics: event names and purchases. */
    private val events = mutableListOf<String>()
    /**
     * Guarded by the same lock as events, so any read of it also synchronizes on events.
     */
    private val purchases = mutableListOf<PurchaseRequest>()
    private val otherHandlers = MLAnalysis.handlers.toList()

    @Before
    fun recordAnalytics() = runBlocking {
        // Loads the config first, so the product ids and packages the manager asks the store for
        // are the shipped ones.
        RemoteConfigService.init()
        MLAnalysis.handlers.clear()
        MLAnalysis.handlers += object : TrackingHandler() {
            // Reports itself as initialised and records event names and purchase requests, each
            // under the lock on events, because the purchase test polls for them from the test
            // thread.
            override fun isInitialized() = true
            override fun initialize(context: Context) = Unit
            override fun sendEvent(event: TrackingEvent) = synchronized(events) { events += event.eventName }
            override fun trackPurchase(request: PurchaseRequest) = synchronized(events) { purchases += request }
        }
    }

    @After
    fun restoreAnalytics() {
        MLAnalysis.handlers.clear()
        MLAnalysis.handlers += otherHandlers
    }

    /** The app's own store owns nothing: nothing can be restored or changed, a product the app never asked for cannot be bought, and premium stays off. */
    @Test
    fun theAppsStoreOwnsNothingSoNothingIsPremium() = runBlocking {
        // The real store kit is used here; the test waits up to 10 s for the Initialized event
        // before it calls anything on the manager.
        val manager = StorekitManager(context, storage, MLStoreKitImpl(context))
        manager.init()
        withTimeout(10_000) { manager.storekitEventFlow.first { it is StorekitEvent.Initialized } }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertFalse(manager.restorePurchases())
        assertTrue(runCatching { manager.makePurchase(activity, "speakerconnect.sub.quarterly", "") }.exceptionOrNull() is PurchaseException)
        assertTrue(runCatching { manager.changePurchase(activity, "speakerconnect.sub.yearly") }.exceptionOrNull() is PurchaseException)
        // all() is also true when no purchase groups come back.
        assertTrue(manager.getPastPurchases().all { it.purchases.isEmpty() })
        assertFalse(manager.storekitStateFlow.value.isPremium)
        assertFalse(storage.isPremium.first())
    }

    @Test
    fun billingConnectionMergesActivePackagesAndTakesPremiumFromTheStore() = runBlocking {
        // Premium is set first, so the test can see the store's answer clear it.
        storage.updatePremium(true)
        val store = TestStore()
        val manager = StorekitManager(context, storage, store)
        manager.init()

        // TestStore.init only keeps the listener; this call stands for the billing connection,
        // with a status marked ready, and it is what makes the manager query products.
        store.listener.onStoreBillingConnected(MLStoreKitStatus().apply { setReadyToUse() })
        val initialized = withTimeout(10_000) { manager.storekitEventFlow.first { it is StorekitEvent.Initialized } }

        // One query is expected, with the subscription ids and then the one-time ids, in config
        // order.
        assertEquals(
            listOf(listOf("speakerconnect.sub.weekly", "speakerconnect.sub.monthly", "speakerconnect.sub.yearly") to listOf("speakerconnect.lifetime")),
            store.queried
        )
        // weekly is switched off in the shipped config; the rest keep their configured order
        val state = (initialized as StorekitEvent.Initialized).storekitState
        assertEquals(listOf("monthly", "yearly", "lifetime"), state.subscriptionPackages.map { it.remotePackage.id })
        assertEquals(listOf("monthly", "yearly", "lifetime"), manager.storekitStateFlow.value.subscriptionPackages.map { it.remotePackage.id })
        // the store has no purchase, so the stored premium flag is cleared
        assertFalse(state.isPremium)
        assertFalse(storage.isPremium.first())
    }

    @Test
    fun purchaseMakesPremiumAndReportsWhatWasBought() = runBlocking {
        val store = TestStore()
        val manager = StorekitManager(context, storage, store)
        manager.init()
        store.listener.onStoreBillingConnected(MLStoreKitStatus().apply { setReadyToUse() })
        withTimeout(10_000) { manager.storekitEventFlow.first { it is StorekitEvent.Initialized } }
        manager.updateTrackingDTO(PurchaseTrackingDTO(screenName = "subscription", trialDay = 3))

        val purchase = purchase("speakerconnect.sub.monthly")
        // Past purchases are set before the purchase arrives, so a following query of past
        // purchases finds it and the state's purchased group equals this entry.
        store.past = listOf(PassPurchase(StoreProductType.SUBSCRIPTION, listOf(purchase)))
        store.listener.onPurchaseSuccess(purchase)

        // Read right after the listener call, so the Purchased event is expected at once; premium
        // state may come later, so it is awaited with first().
        assertEquals(StorekitEvent.Purchased(purchase), manager.storekitEventFlow.value)
        val state = withTimeout(10_000) { manager.storekitStateFlow.first { it.isPremium } }
        assertEquals(store.past.first(), state.purchased)
        assertTrue(storage.isPremium.first())
        // Polls every 20 ms for the event named after the package id, monthly here, then expects
        // exactly one purchase report.
        withTimeout(10_000) { while (synchronized(events) { "purchase_success_monthly" !in events }) Thread.sleep(20) }
        val request = synchronized(events) { purchases.single() }
        assertEquals("speakerconnect.sub.monthly", request.productId)
        assertTrue(request.isSubscription)
        // 990_000 micros for the monthly product is read as 0.99.
        assertEquals(0.99, request.price, 1e-9)
        assertEquals("$0.99", request.localizedPrice)
        assertEquals("USD", request.currency)
        assertEquals(purchase.originalJson, request.purchaseData)
        assertEquals("signature", request.signature)
        assertTrue(events.containsAll(listOf("cc_iap", "purchase_success", "purchase_success_total")))
    }

    @Test
    fun cancelAndFailureAreReportedAndGrantNothing() = runBlocking {
        val store = TestStore()
        val manager = StorekitManager(context, storage, store)
        manager.init()

        store.listener.onUserCancelled()
        assertEquals(StorekitEvent.CancelPurchase, manager.storekitEventFlow.value)
        store.listener.onPurchaseFailure()
        assertEquals(StorekitEvent.Failed, manager.storekitEventFlow.value)

        // The list must match exactly, so neither call, nor init without a billing connection,
        // sends any other event.
        assertEquals(listOf("purchase_cancel", "purchase_fail"), events)
        assertFalse(manager.storekitStateFlow.value.isPremium)
        assertFalse(storage.isPremium.first())
    }

    /**
     * Builds a billing-library Purchase from JSON plus a signature; the purchase test expects both
     * to reach analytics unchanged.
     */
    private fun purchase(productId: String) = Purchase(
        """{"orderId":"GPA.1","packageName":"co.garrebex.speakerconnect","productId":"$productId","purchaseTime":1,"purchaseState":0,"purchaseToken":"${"t".repeat(60)}","acknowledged":true}""",
        "signature"
    )

    /** A store that sells the shipped products; paid only where a test hands it a purchase. */
    private class TestStore : MLStoreKit {
        // Set only by init; reaching it earlier throws UninitializedPropertyAccessException.
        lateinit var listener: MLStoreKitPurchaseListener
        // Each queryProducts call adds its subscription ids and one-time ids as one pair.
        val queried = mutableListOf<Pair<List<String>, List<String>>>()
        // Empty by default, so restore returns false and past-purchase queries find nothing.
        var past = emptyList<PassPurchase>()

        // Three subscriptions, each with one offer and one pricing phase, plus one lifetime
        // product; queryProducts returns all four whatever ids it is asked for.
        private val products = listOf(Triple("weekly", 199_000L, "$0.19"), Triple("monthly", 990_000L, "$0.99"), Triple("yearly", 9_990_000L, "$9.99")).map { (period, micros, price) ->
            StoreProduct(
                name = period, productType = StoreProductType.SUBSCRIPTION, productId = "speakerconnect.sub.$period",
                subscriptionOfferDetails = listOf(
                    StoreSubscriptionOfferDetails(
                        period, null, "token-$period",
                        listOf(StorePricingPhase(price, micros, "USD", "P1M")), emptyList()
                    )
                ),
                oneTimeOfferDetails = null
            )
        } + StoreProduct(
            name = "lifetime", productType = StoreProductType.ONETIME, productId = "speakerconnect.lifetime",
            subscriptionOfferDetails = emptyList(), oneTimeOfferDetails = StoreOneTimeOfferDetails("$29.99", 29_990_000L, "USD")
        )

        override suspend fun init(listener: MLStoreKitPurchaseListener) {
            this.listener = listener
        }

        override suspend fun queryProducts(subscriptionIds: List<String>, oneTimeIds: List<String>): List<StoreProduct> {
            queried += subscriptionIds to oneTimeIds
            return products
        }

        override fun getAllProducts() = products
        // Buying and changing do nothing; a result only comes when the test calls the listener.
        override suspend fun makePurchase(activity: Activity, productID: String, obfuscatedAccountId: String) = Unit
        override suspend fun changePurchase(activity: Activity, newProductId: String) = Unit
        override suspend fun consumePurchase(purchase: MLPurchase) = false
        // True only when some purchase group holds at least one purchase.
        override suspend fun restorePurchases() = past.any { it.purchases.isNotEmpty() }
        override suspend fun queryPastPurchases() = past
        // Flattens every group's purchases into a single one-shot flow.
        override fun getLocalPastPurchases(): Flow<List<Purchase>> = flowOf(past.flatMap { it.purchases })
        override suspend fun validatePurchase(purchase: MLPurchase, productType: StoreProductType) = false
    }
}
