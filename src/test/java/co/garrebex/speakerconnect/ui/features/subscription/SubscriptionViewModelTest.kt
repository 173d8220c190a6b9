/*
 * Checks the paywall view model against a real StorekitManager and LocalStorage, with UnpaidStore
 * in place of the store kit. The manager's init hands UnpaidStore its purchase listener, and the
 * test then reports a ready billing connection through that listener itself. It polls the main
 * looper until the packages reach the view state and checks the three plan lists. It then posts a
 * purchase for the last plan, waits until UnpaidStore has recorded it, and checks that neither the
 * manager's state nor storage marks the user premium.
 */
package co.garrebex.speakerconnect.ui.features.subscription

import android.app.Activity
import android.app.Application
import co.garrebex.mlstorekit.MLStoreKit
import co.garrebex.mlstorekit.MLStoreKitPurchaseListener
import co.garrebex.mlstorekit.MLStoreKitStatus
import co.garrebex.mlstorekit.StoreProductType
import co.garrebex.mlstorekit.model.MLPurchase
import co.garrebex.mlstorekit.model.PassPurchase
import co.garrebex.mlstorekit.model.StorePricingPhase
import co.garrebex.mlstorekit.model.StoreProduct
import co.garrebex.mlstorekit.model.StoreSubscriptionOfferDetails
import co.garrebex.speakerconnect.data.global.StorekitManager
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.remote_config.RemoteConfigService
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** A store that lists the configured products and records purchase attempts, which it never completes. */
internal class UnpaidStore : MLStoreKit {
    /**
     * Set only by init; reading it before the manager has called init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: MLStoreKitPurchaseListener
    /**
     * Product ids passed to makePurchase, in call order; writers and the test's poll both lock on
     * this list, since the purchase coroutine and the test may run on different threads.
     */
    val attempts = mutableListOf<String>()
    /**
     * Three subscriptions with ids ending in weekly, monthly and yearly, each with one offer whose
     * first field is the period name and one pricing phase holding its micros value, all with P1M.
     */
    private val products = listOf("weekly" to 199_000L, "monthly" to 990_000L, "yearly" to 9_990_000L).map { (period, micros) ->
        StoreProduct(
            name = period, productType = StoreProductType.SUBSCRIPTION, productId = "speakerconnect.sub.$period",
            subscriptionOfferDetails = listOf(StoreSubscriptionOfferDetails(period, null, "t", listOf(StorePricingPhase("$", micros, "USD", "P1M")), emptyList())),
            oneTimeOfferDetails = null
        )
    }

    override suspend fun init(listener: MLStoreKitPurchaseListener) { this.listener = listener }
    /**
     * Ignores the ids asked for and returns all three products, so which plans appear is decided
     * by the view model and config.
     */
    override suspend fun queryProducts(subscriptionIds: List<String>, oneTimeIds: List<String>) = products
    override fun getAllProducts() = products
    /**
     * Records the id and returns without telling the listener, so no purchase ever arrives and
     * premium stays off.
     */
    override suspend fun makePurchase(activity: Activity, productID: String, obfuscatedAccountId: String) { synchronized(attempts) { attempts += productID } }
    override suspend fun changePurchase(activity: Activity, newProductId: String) = Unit
    /**
     * Consume, restore and validate all report failure, and past purchases are empty, so nothing
     * can grant premium.
     */
    override suspend fun consumePurchase(purchase: MLPurchase) = false
    override suspend fun restorePurchases() = false
    override suspend fun queryPastPurchases() = emptyList<PassPurchase>()
    override fun getLocalPastPurchases() = flowOf(emptyList<Purchase>())
    override suspend fun validatePurchase(purchase: MLPurchase, productType: StoreProductType) = false
}


@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val storage = LocalStorage(context)

    /**
     * Loads the remote config before each test; the plan lists below depend on it.
     */
    @Before
    fun config() = runBlocking { RemoteConfigService.init() }

    /**
     * Idles the main looper so posted work runs, then suspends 20 ms; after 10 s withTimeout
     * throws and fails the test instead of hanging.
     */
    private suspend fun waitFor(check: () -> Boolean) = withTimeout(10_000) {
        while (!check()) { ShadowLooper.idleMainLooper(); delay(20) }
    }

    /** The paywall's lists fill from the billing path, and buying the selected plan reaches the store but leaves the user unpaid. */
    @Test
    fun paywallListsStoreProductsAndAPurchaseEndsUnpaid() = runBlocking {
        val store = UnpaidStore()
        val manager = StorekitManager(context, storage, store)
        manager.init()
        val model = SubscriptionViewModel(manager, storage)
        store.listener.onStoreBillingConnected(MLStoreKitStatus().apply { setReadyToUse() })
        waitFor { model.viewState.value.subsVideoPackage.isNotEmpty() }

        val state = model.viewState.value
        // weekly is switched off in the shipped config
        assertEquals(listOf("monthly", "yearly"), state.subsVideoPackage.map { it.remotePackage.id })
        assertEquals(listOf("monthly", "yearly"), state.subPackages.map { it.remotePackage.id })
        assertEquals(listOf("monthly", "yearly"), state.subsOfferVideoPackage.map { it.remotePackage.id })

        // makePurchase takes an Activity, so a real one is built and brought up with setup().
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        model.postAction(SubscriptionAction.Purchase(state.subsVideoPackage.last(), activity))
        waitFor { synchronized(store.attempts) { store.attempts.isNotEmpty() } }

        assertEquals(listOf("speakerconnect.sub.yearly"), store.attempts)
        // Both the manager's state and the stored flag are checked, since premium could be set in
        // either.
        assertFalse(manager.storekitStateFlow.value.isPremium)
        assertFalse(storage.isPremium.first())
    }
}
