/*
 * Adapts Google Play Billing to the MLStoreKit interface. init stores the listener and starts a
 * billing connection; when setup succeeds, the connection callback marks status ready, notifies
 * the listener and queries past purchases in the background. queryProducts fills the shared
 * _productDetailSet cache, and makePurchase and changePurchase must find their product there
 * before they can launch a billing flow, so queryProducts has to run after init and before either
 * purchase call. Purchase results arrive later through purchasesUpdatedListener, which
 * acknowledges new purchases and reports success or failure to the listener on the main thread.
 * Past purchases are acknowledged and written to MLStoreKitStorage, and getLocalPastPurchases
 * reads them back as a Flow.
 */
package co.garrebex.mlstorekit.playstore

import android.app.Activity
import android.content.Context

import co.garrebex.mlstorekit.MLStoreKit
import co.garrebex.mlstorekit.MLStoreKitPurchaseListener
import co.garrebex.mlstorekit.MLStoreKitStatus
import co.garrebex.mlstorekit.StoreProductType
import co.garrebex.mlstorekit.model.MLPurchase
import co.garrebex.mlstorekit.model.PassPurchase
import co.garrebex.mlstorekit.model.PurchaseException
import co.garrebex.mlstorekit.model.StoreProduct
import co.garrebex.mlstorekit.model.storage.MLStoreKitStorage
import co.garrebex.mlstorekit.model.toStoreProduct

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

import logging.Logger

internal class MLStoreKitImpl(private val context: Context) : MLStoreKit {

    /**
     * Set by init and null until then, so every callback uses a safe call and any event that comes
     * before init reaches no one.
     */
    private var listener: MLStoreKitPurchaseListener? = null

    /**
     * One shared instance: the connection callbacks either mark it ready or write an error message
     * into it, and the same object is handed to the listener on connect and on failure.
     */
    val status: MLStoreKitStatus = MLStoreKitStatus()

    /**
     * Product details collected by each queryProducts call since the last init; lookups by
     * productId take the first match.
     */
    private val _productDetailSet = mutableSetOf<ProductDetails>()

    /**
     * Scope for work started by purchase updates. It runs on the IO dispatcher, so listener calls
     * that belong on the UI thread are switched to Main explicitly.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Passed to startConnection in init; one of these callbacks runs when setup finishes or when
     * the service connection drops.
     */
    private val connectionListener =
        object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                Logger.tag(TAG)
                Logger.info("OnBillingSetupFinish connection lost")
                // Only the message is written here; the listener receives the same status object
                // as in the connected case.
                status.errorMsg = "Lose connection to billing services"
                listener?.onStoreKitFailure(status)
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Logger.tag(TAG)
                    Logger.info("OnBillingSetupFinish connected")
                    status.setReadyToUse()
                    listener?.onStoreBillingConnected(status = status)
                    // Runs once per successful connection so that unacknowledged past purchases
                    // get acknowledged and storage is refreshed; the returned list is not used
                    // here.
                    CoroutineScope(Dispatchers.IO).launch {
                        queryPastPurchases()
                    }
                } else {
                    Logger.tag(TAG)
                    Logger.info("OnBillingSetupFinish failed")
                    status.errorMsg = "Failed to setup billing services"
                    listener?.onStoreKitFailure(status)
                }
            }
        }

    /**
     * Receives the outcome of every billing flow launched by makePurchase or changePurchase. For
     * an OK result, the work moves into coroutineScope because acknowledging is a suspend call.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, list ->
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // An OK result with a null or empty list triggers no listener call at all.
                if (!list.isNullOrEmpty()) {
                    coroutineScope.launch {
                        list.forEach { purchase ->
                            Logger.tag(TAG)
                            Logger.debug("purchase: $purchase")
                            // The acknowledge call is made for every unacknowledged purchase in
                            // the list, whatever its state; its result is not checked here.
                            if (!purchase.isAcknowledged) {
                                acknowledgePurchase(purchase.purchaseToken)
                            }

                            // Only PURCHASED items reach the listener; a purchase in any other
                            // state passes through the acknowledge step above and then produces
                            // neither success nor failure.
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                // handlePurchase returns true when the purchase is already
                                // acknowledged, and otherwise returns the result of acknowledging
                                // it; that boolean chooses between success and failure.
                                val handlePurchase = handlePurchase(purchase)
                                withContext(Dispatchers.Main) {
                                    if (handlePurchase) {
                                        listener?.onPurchaseSuccess(purchase)
                                    } else {
                                        listener?.onPurchaseFailure()
                                    }
                                }

                            }
                        }
                    }
                }
            }

            // Reported straight from the billing callback, without the switch to Main used in the
            // OK branch.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Logger.tag(TAG)
                Logger.info("onPurchasesUpdated: Purchase Canceled")
                listener?.onUserCancelled()
            }

            else -> {
                // Every other response code ends in onPurchaseFailure; the code is logged but is
                // not passed to the listener.
                Logger.tag(TAG)
                Logger.error("onPurchasesUpdated: Error, responseCode: ${billingResult.responseCode}")
                listener?.onPurchaseFailure()
            }
        }
    }

    /**
     * Built once per instance with purchasesUpdatedListener, so every flow launched through this
     * client reports there. It must stay declared after that listener, because Kotlin runs
     * property initialisers in declaration order.
     */
    internal val billingClient = BillingClient.newBuilder(context)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()

    private val storage = MLStoreKitStorage(context)

    override suspend fun changePurchase(
        activity: Activity,
        newProductId: String
    ) {
        // Replaces the user's current subscription with newProductId using time proration.
        // Example: an active subscription plus a cached newProductId builds update params that
        // carry the old purchase's token.
        withContext(Dispatchers.IO) {
            val purchaseParam =
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                    .build()

            val queryResult = billingClient.queryPurchasesAsync(purchaseParam)

            // Throws before any product lookup when no SUBS purchase is active.
            if (queryResult.purchasesList.isEmpty()) {
                throw PurchaseException("Old purchase not found to process")
            }
            val productDetails = _productDetailSet.firstOrNull { it.productId == newProductId }
                ?: throw PurchaseException("$newProductId not found or function queryProducts wasn't called")

            val offerToken =
                if (productDetails.productType == BillingClient.ProductType.SUBS) {
                    // Only the first offer's token is sent; non-subscription products send none.
                    productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
                } else null

            val productDetailsParamsList = BillingFlowParams.newBuilder()
            val productDetailsParam = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
            if (offerToken != null) {
                productDetailsParam.setOfferToken(offerToken)
            }

            // The first purchase returned by the query is the one being replaced, so when several
            // subscriptions exist, the choice follows the list order.
            val billingParam = productDetailsParamsList
                .setProductDetailsParamsList(
                    listOf(productDetailsParam.build())
                )
                .setSubscriptionUpdateParams(
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(queryResult.purchasesList.first().purchaseToken)
                        .setSubscriptionReplacementMode(
                            BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION
                        )
                        .build()
                )
                .build()
            // This only opens the purchase UI; the result arrives through
            // purchasesUpdatedListener, and the BillingResult returned here is not read.
            billingClient.launchBillingFlow(
                activity,
                billingParam
            )
        }
    }

    override suspend fun consumePurchase(purchase: MLPurchase): Boolean {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // Returns true only for an OK response code; every other code gives false, and nothing is
        // logged.
        val consumePurchase = billingClient.consumePurchase(consumeParams)
        return if (consumePurchase.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            true
        } else {
            false
        }
    }

    override fun getAllProducts(): List<StoreProduct> {
        // Empty until queryProducts has run after the latest init.
        return _productDetailSet.map { it.toStoreProduct() }
    }

    override fun getLocalPastPurchases(): Flow<List<Purchase>> {
        return storage.getPastPurchases()
    }

    /**
     * Initializes the MLStore with a purchase listener and establishes a connection to the billing service.
     *
     * @param listener Listener for handling purchase events and responses.
     */
    override suspend fun init(
        listener: MLStoreKitPurchaseListener
    ) {
        this.listener = listener
        // Cleared before connecting, so products from an earlier session have to be queried again.
        _productDetailSet.clear()
        // Returns without waiting; readiness is reported later through connectionListener, not by
        // this suspend call returning.
        billingClient.startConnection(connectionListener)
    }

    /**
     * Initiates a purchase for the specified product.
     *
     * @param productID      ID of the product to be purchased.
     */
    override suspend fun makePurchase(
        activity: Activity,
        productID: String,
        obfuscatedAccountId: String
    ) {

        // Throws PurchaseException when productID was not loaded by queryProducts since the last
        // init.
        val productDetails = _productDetailSet.firstOrNull { it.productId == productID }
            ?: throw PurchaseException("$productID not found or function queryProducts wasn't called")

        val offerToken =
            if (productDetails.productType == BillingClient.ProductType.SUBS) {
                productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
            } else null

        val productDetailsParamsList = BillingFlowParams.newBuilder()
        val productDetailsParam = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
        if (offerToken != null) {
            productDetailsParam.setOfferToken(offerToken)
        }

        // No subscription update params are set, so this launches a new purchase rather than a
        // replacement; compare changePurchase.
        val billingParam = productDetailsParamsList
            .setProductDetailsParamsList(
                listOf(productDetailsParam.build())
            )
            .setObfuscatedAccountId(obfuscatedAccountId)
            .build()
        billingClient.launchBillingFlow(
            activity,
            billingParam
        )
    }

    override suspend fun queryPastPurchases(): List<PassPurchase> {
        // Subscriptions are queried first and one-time products second, one after the other, each
        // on IO.
        val subParam =
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()

        val iapParam =
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                .build()
        val resultSubs =
            withContext(Dispatchers.IO) { billingClient.queryPurchasesAsync(subParam) }
        val resultIap =
            withContext(Dispatchers.IO) { billingClient.queryPurchasesAsync(iapParam) }

        val allPurchases = listOf(
            PassPurchase(
                StoreProductType.SUBSCRIPTION,
                resultSubs.purchasesList
            ),
            PassPurchase(
                StoreProductType.ONETIME,
                resultIap.purchasesList
            )
        )

        // Acknowledgement results are ignored. Storage is written once per product type,
        // subscriptions first, after that type's acknowledgements have been requested.
        allPurchases.forEach { pastPurchases ->
            pastPurchases.purchases.forEach { purchase ->
                if (!purchase.isAcknowledged) {
                    acknowledgePurchase(purchase.purchaseToken)
                }
            }
            storage.setPastPurchases(pastPurchases.purchases)
        }
        return allPurchases
    }

    override suspend fun queryProducts(
        subscriptionIds: List<String>,
        oneTimeIds: List<String>
    ): List<StoreProduct> {
        // Both lists empty: returns at once without calling the billing client.
        if (oneTimeIds.size.plus(subscriptionIds.size) == 0) {
            Logger.tag(TAG)
            Logger.info("request product list is empty")
            return emptyList()
        }
        // Holds subscription results first, then one-time results. Example: subscriptionIds ["a"]
        // with an empty oneTimeIds queries only SUBS and returns at the early exit below.
        val productDetailsList = mutableListOf<StoreProduct>()
        if (subscriptionIds.isNotEmpty()) {
            val productDetailsParams1 =
                QueryProductDetailsParams.newBuilder().setProductList(
                    subscriptionIds.map {
                        QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    }
                ).build()

            val productResult1 =
                withContext(Dispatchers.IO) {
                    billingClient.queryProductDetails(productDetailsParams1)
                }
            Logger.tag(TAG)
            Logger.info(
                "Got SUB products: ${productResult1.productDetailsList?.map { it.productId }}"
            )
            // A null productDetailsList adds nothing and raises no error, so the result can hold
            // fewer products than the ids requested.
            productResult1.productDetailsList?.let { productDetailsList1 ->
                _productDetailSet.addAll(productDetailsList1)
                productDetailsList.addAll(
                    productDetailsList1.map { it.toStoreProduct() }
                )
            }
        }

        // Skips the INAPP query entirely when no one-time ids are given.
        if (oneTimeIds.isEmpty()) {
            return productDetailsList
        }
        val productDetailsParams2 =
            QueryProductDetailsParams.newBuilder().setProductList(
                oneTimeIds.map {
                    QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                }
            ).build()

        val productResult2 =
            withContext(Dispatchers.IO) {
                billingClient.queryProductDetails(productDetailsParams2)
            }
        Logger.tag(TAG)
        Logger.info(
            "Got IAP products: ${productResult2.productDetailsList?.map { it.productId }}"
        )
        productResult2.productDetailsList?.let { productDetailsList2 ->
            _productDetailSet.addAll(productDetailsList2)
            productDetailsList.addAll(
                productDetailsList2.map { it.toStoreProduct() }
            )
        }
        return productDetailsList
    }

    /**
     * Returns true as soon as any subscription purchase exists, and queries one-time purchases
     * only when there are none. Nothing is acknowledged or stored here, unlike queryPastPurchases.
     */
    override suspend fun restorePurchases(): Boolean {
        val paramSub =
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                .build()
        val paramInApp =
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                .build()
        val resultSubs =
            withContext(Dispatchers.IO) {
                billingClient.queryPurchasesAsync(paramSub)
            }

        if (resultSubs.purchasesList.isNotEmpty()) {
            Logger.tag(TAG)
            // Logs the package name of the first purchase found, not a product id.
            Logger.info(
                "Successfully restored purchase with %s",
                resultSubs.purchasesList.first().packageName
            )
            return true
        } else {
            val resultInApp =
                withContext(Dispatchers.IO) {
                    billingClient.queryPurchasesAsync(paramInApp)
                }
            if (resultInApp.purchasesList.isNotEmpty()) {
                Logger.tag(TAG)
                Logger.info(
                    "Successfully restored purchase with %s",
                    resultInApp.purchasesList.first().packageName
                )
                return true
            }
        }
        Logger.tag(TAG)
        Logger.info("User has NO PURCHASE!!!")
        return false
    }

    /**
     * Used by the purchase update path, queryPastPurchases and handlePurchase; returns true only
     * when the response code is OK.
     */
    internal suspend fun acknowledgePurchase(purchaseToken: String): Boolean {
        val acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken)
        val ackPurchase = withContext(Dispatchers.IO) {
            val ack = acknowledgePurchaseParams.build()
            billingClient.acknowledgePurchase(ack)
        }
        return ackPurchase.responseCode == BillingClient.BillingResponseCode.OK
    }

    /**
     * Returns true without any call when the Purchase object already reports itself as
     * acknowledged.
     */
    internal suspend fun handlePurchase(purchase: Purchase): Boolean {
        if (!purchase.isAcknowledged) {
            return acknowledgePurchase(purchaseToken = purchase.purchaseToken)
        }
        return true
    }

    override suspend fun validatePurchase(
        purchase: MLPurchase,
        productType: StoreProductType
    ): Boolean {
        return true
    }

    companion object {
        /**
         * Set through Logger.tag before each log call in this class.
         */
        private const val TAG = "MLStoreKit"
    }
}
