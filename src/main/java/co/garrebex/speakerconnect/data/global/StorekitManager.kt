/*
 * Wraps the MLStoreKit billing library for the app. A listener reacts to billing connection,
 * purchase results, cancellations and failures, and turns them into events on storekitEventFlow
 * and state changes on storekitStateFlow. Once billing connects, product ids from
 * RemoteConfigService are queried, restore status is checked, and each remote package list is
 * paired with the store products into the state. Premium status is written to LocalStorage and
 * mirrored in the in-memory state, which is replaced by copy and then pushed to the flow. Purchase
 * start, cancel, failure and success are reported to AnalyticHelper with the DTO last given to
 * updateTrackingDTO.
 */
package co.garrebex.speakerconnect.data.global

import android.app.Activity
import android.content.Context

import co.garrebex.mladkit.MLAdKit
import co.garrebex.mlstorekit.MLStoreKit
import co.garrebex.mlstorekit.MLStoreKitPurchaseListener
import co.garrebex.mlstorekit.MLStoreKitStatus
import co.garrebex.mlstorekit.StoreProductType
import co.garrebex.mlstorekit.model.PassPurchase
import co.garrebex.mlstorekit.model.StoreProduct
import co.garrebex.speakerconnect.data.analytics.AnalyticHelper
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.remote_config.RemoteConfigService
import co.garrebex.speakerconnect.data.remote_config.RemoteConfigSubscription
import co.garrebex.speakerconnect.data.remote_config.SubscriptionPackage

import com.android.billingclient.api.Purchase

import app.analytics.tracking.PurchaseRequest
import app.analytics.tracking.PurchaseTrackingDTO

import kotlin.math.pow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import timber.log.Timber

class StorekitManager(
    private val context: Context,
    private val mlStorage: LocalStorage,
    private val mlStoreKit: MLStoreKit,
) {
    /**
     * Work started from listener callbacks runs here, so the callbacks return without waiting for
     * product queries, restores or storage writes.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)
    /**
     * Starts as not premium, with five empty package lists and no purchase, until billing connects
     * and handleMergePackages fills it.
     */
    private var storekitState =
        StorekitState(false, emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), null)
    /**
     * Reads the field directly, so it reflects the latest assignment even before flow collectors
     * have seen it.
     */
    val state: StorekitState
        get() = storekitState
    private var obfuscatedAccountId = ""
    private val stateFlow: MutableStateFlow<StorekitState> = MutableStateFlow(storekitState)
    val storekitStateFlow: StateFlow<StorekitState> = stateFlow.asStateFlow()
    /**
     * Begins as Initializing; as a StateFlow it keeps only the latest event, and an event equal to
     * the current one is not delivered again.
     */
    private val storeEventFlow: MutableStateFlow<StorekitEvent> =
        MutableStateFlow(StorekitEvent.Initializing)
    val storekitEventFlow: StateFlow<StorekitEvent> = storeEventFlow.asStateFlow()

    /**
     * Shared by every analytics event below and kept until updateTrackingDTO replaces it.
     */
    private var purchaseTrackingDTO = PurchaseTrackingDTO()

    private val storekitListener: MLStoreKitPurchaseListener =
        object : MLStoreKitPurchaseListener {
            override fun onPurchaseSuccess(purchase: Purchase) {
                Timber.tag(TAG).d("[onPurchaseSuccess] purchase: ${purchase.originalJson}")
                // Storage is updated before success tracking runs; both finish after the Purchased
                // event below, so collectors may see Purchased while isPremium is still false.
                ioScope.launch {
                    handlePurchaseSuccess(true)
                    sendTrackingPurchaseSuccess(purchase)
                }
                storeEventFlow.update { StorekitEvent.Purchased(purchase) }
            }

            // Failure tracking is sent before the Failed event is emitted.
            override fun onPurchaseFailure() {
                Timber.tag(TAG).e("[onPurchaseFailure]")
                sendTrackingPurchaseFailed()
                storeEventFlow.update { StorekitEvent.Failed }
            }

            // Library-level failures only emit Failed; no analytics event is sent for them.
            override fun onStoreKitFailure(status: MLStoreKitStatus) {
                Timber.tag(TAG).e("[onStoreKitFailure] isValid: ${status.errorMsg}")
                storeEventFlow.update { StorekitEvent.Failed }
            }

            override fun onStoreBillingConnected(status: MLStoreKitStatus) {
                Timber.tag(TAG).d("[onStoreBillingConnected] isValid: ${status.isValid}")
                // Products are queried only on a valid connection; an invalid one goes straight to
                // Failed.
                if (status.isValid) {
                    ioScope.launch {
                        Timber.tag(TAG).w("[onStoreBillingConnected] Query products: ${RemoteConfigService.getProductIds().subscriptions}")
                        // Subscription ids and in-app ids from remote config are queried together
                        // in one call.
                        val productDetails =
                            mlStoreKit.queryProducts(
                                RemoteConfigService.getProductIds().subscriptions,
                                RemoteConfigService.getProductIds().iaps,
                            )
                        handleMergePackages(productDetails)
                        // Emitted after the merge, so the event carries the filled package lists
                        // and premium flag.
                        storeEventFlow.update { StorekitEvent.Initialized(storekitState) }
                    }
                } else {
                    storeEventFlow.update { StorekitEvent.Failed }
                }
            }

            override fun onUserCancelled() {
                Timber.tag(TAG).d("[onUserCancelled]")
                sendTrackingPurchaseCancel()
                storeEventFlow.update { StorekitEvent.CancelPurchase }
            }
        }

    /**
     * The listener is handed to the library only here, so no events or state updates happen before
     * this runs.
     */
    suspend fun init() {
        mlStoreKit.init(storekitListener)
    }

    suspend fun makePurchase(
        activity: Activity,
        productId: String,
        obfuscatedAccountId: String,
    ) {
        Timber.tag(TAG).d("obfuscatedAccountId: $obfuscatedAccountId")
        // The start event is tracked after the library call returns, using the current tracking
        // DTO.
        mlStoreKit.makePurchase(activity, productId, obfuscatedAccountId)
        sendTrackingPurchaseStart()
    }

    /**
     * apply returns the library's Boolean unchanged; on false nothing is written, so an existing
     * premium flag in storage stays as it was.
     */
    suspend fun restorePurchases(): Boolean =
        mlStoreKit.restorePurchases().apply {
            if (this) {
                handlePurchaseSuccess(true)
            }
        }

    /**
     * Changes only the premium flag in storage and state; the stored purchase and the app-open ad
     * are left alone.
     */
    suspend fun setPremium(newValue: Boolean) {
        mlStorage.updatePremium(newValue)
        storekitState = storekitState.copy(isPremium = newValue)
        stateFlow.update { storekitState }
    }

    fun setObfuscatedAccountId(obfuscatedAccountId: String) {
        this.obfuscatedAccountId = obfuscatedAccountId
    }

    suspend fun getPastPurchases(): List<PassPurchase> = mlStoreKit.queryPastPurchases()

    /**
     * Storage is always written, but false returns early, so the in-memory state is not changed
     * here in that case.
     */
    private suspend fun handlePurchaseSuccess(isPremium: Boolean) {
        mlStorage.updatePremium(isPremium)
        if (isPremium.not()) return
        // Unregisters the background app-open ad on the main thread once the user is premium.
        ioScope.launch(Dispatchers.Main) {
            MLAdKit.unregisterBackgroundAppOpenAd()
        }

        // Null when the library reports no past purchases.
        val purchase = getPastPurchases().firstOrNull()
        storekitState = storekitState.copy(isPremium = true, purchased = purchase)
        stateFlow.update { storekitState }
    }

    // Pairs active remote packages, in their configured order, with the matching store products
    private fun mergePackage(
        remoteConfigPackages: List<RemoteConfigSubscription>,
        storePackages: List<StoreProduct>,
    ): List<SubscriptionPackage> =
        remoteConfigPackages.sortedBy { it.order }
            .filter { it.isActive == true }
            .mapNotNull { remote ->
                storePackages
                    .find { store -> store.productId == remote.productId }
                    ?.let { return@mapNotNull SubscriptionPackage(it, remote) }
                // Store-side misses are dropped. Example: remote A(order 2, active), B(order 1,
                // active), C(order 0, inactive) with only A and B in the store gives [B, A]; an
                // isActive of null counts as inactive.
                return@mapNotNull null
            }

    private suspend fun handleMergePackages(productDetails: List<StoreProduct>) {
        // Restore status is checked on every connection; handlePurchaseSuccess stores it, and the
        // copy below writes the same value into the state.
        val isPremium = mlStoreKit.restorePurchases()
        handlePurchaseSuccess(isPremium)
        Timber.tag(TAG).w("Got products: ${productDetails.map { it.name }}")
        val subscriptionPackages =
            mergePackage(RemoteConfigService.subscriptionPackages, productDetails)
        val introSubscriptionPackages =
            mergePackage(RemoteConfigService.introSubscriptionPackages, productDetails)
        val offerSubscriptionPackages =
            mergePackage(RemoteConfigService.offerSubscriptionPackages, productDetails)
        val subscriptionVideoPackages =
            mergePackage(RemoteConfigService.subscriptionVideoPackages, productDetails)
        val subsVideoOfferPackages =
            mergePackage(RemoteConfigService.subsVideoOfferPackages, productDetails)
        // All five lists are replaced together, and purchased keeps the value just set by
        // handlePurchaseSuccess.
        storekitState =
            storekitState.copy(
                isPremium = isPremium,
                introSubscriptionPackages = introSubscriptionPackages,
                subscriptionPackages = subscriptionPackages,
                offerSubscriptionPackages = offerSubscriptionPackages,
                subVideoscriptionPackage = subscriptionVideoPackages,
                subVideoOfferSubsPackage = subsVideoOfferPackages,
            )
        stateFlow.update { storekitState }
    }

    /**
     * No tracking or events are sent here; any result reaches the app through the listener
     * callbacks.
     */
    suspend fun changePurchase(
        activity: Activity,
        productId: String,
    ) {
        mlStoreKit.changePurchase(activity, productId)
    }

    /**
     * Set this before makePurchase so every event of that purchase carries the same context.
     */
    fun updateTrackingDTO(purchaseTrackingDTO: PurchaseTrackingDTO) {
        this.purchaseTrackingDTO = purchaseTrackingDTO
    }

    private fun sendTrackingPurchaseStart() {
        AnalyticHelper.sendEventPurchaseStart(purchaseTrackingDTO)
    }

    private fun sendTrackingPurchaseCancel() {
        AnalyticHelper.sendEventPurchaseCancel(purchaseTrackingDTO)
    }

    private fun sendTrackingPurchaseFailed() {
        AnalyticHelper.sendEventPurchaseFailed(purchaseTrackingDTO)
    }

    private fun sendTrackingPurchaseSuccess(purchase: Purchase) {
        // Takes the purchase's first product id and searches all five package lists; a null id or
        // no match returns without sending a success event.
        purchase.products.firstOrNull().let { productId ->
            val allPackage =
                state.subscriptionPackages +
                        state.introSubscriptionPackages +
                        state.offerSubscriptionPackages +
                        state.subVideoscriptionPackage +
                        state.subVideoOfferSubsPackage

            val item =
                allPackage
                    .firstOrNull { it.storePackage.productId == productId } ?: return

            // One-time products read the price from oneTimeOfferDetails; subscriptions use the
            // first pricing phase of the first offer.
            val isOneTime = item.storePackage.productType == StoreProductType.ONETIME
            val formatPrice =
                if (isOneTime) item.storePackage.oneTimeOfferDetails?.formattedPrice
                else item.storePackage.subscriptionOfferDetails
                    ?.firstOrNull()
                    ?.pricingPhases
                    ?.firstOrNull()
                    ?.formattedPrice

            val price =
                if (isOneTime) item.storePackage.oneTimeOfferDetails?.priceAmountMicros
                else item.storePackage.subscriptionOfferDetails
                    ?.firstOrNull()
                    ?.pricingPhases
                    ?.firstOrNull()
                    ?.priceAmountMicros

            val priceCurrencyCode =
                if (isOneTime) item.storePackage.oneTimeOfferDetails?.priceCurrencyCode
                else item.storePackage.subscriptionOfferDetails
                    ?.firstOrNull()
                    ?.pricingPhases
                    ?.firstOrNull()
                    ?.priceCurrencyCode

            // Micros become units: 4990000 micros times 10^-6 gives 4.99. A missing price becomes
            // 0.0, a missing formatted price becomes an empty string, and the currency falls back
            // to USD.
            val data =
                PurchaseRequest(
                    productId = purchase.products.firstOrNull() ?: "",
                    isSubscription = isOneTime.not(),
                    price = ((price ?: 0L) * 10.0.pow(-6)),
                    localizedPrice = formatPrice ?: "",
                    currency = (priceCurrencyCode ?: "USD"),
                    purchaseData = purchase.originalJson,
                    signature = purchase.signature,
                )

            // Descriptive fields come from the store product, while the display price comes from
            // the merged package.
            val priceExtras =
                mapOf(
                    "localizedDescription" to item.storePackage.description,
                    "localizedTitle" to item.storePackage.name,
                    "localizedPriceString" to item.displayPrice,
                )
            AnalyticHelper.sendEventPurchaseSuccess(data, purchaseTrackingDTO, priceExtras)
        }
    }

    companion object {
        private const val TAG = "StorekitManager"
    }
}
