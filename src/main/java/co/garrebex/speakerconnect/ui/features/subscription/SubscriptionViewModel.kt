/*
 * Mirrors the store manager's subscription packages and past purchase into screen state, and turns
 * user actions into store calls or interstitial-ad decisions. At construction it copies the
 * manager's current state into the view state, then collects the manager's event flow on the IO
 * dispatcher. Each event is handled in its own coroutine, and Initialized and Purchased events
 * refresh parts of the state. Purchase actions first push a tracking record, built from the
 * argument set by setArg and the package's first pricing phase, then ask the manager to buy. Close
 * actions read counters and premium status from local storage and may show an interstitial ad.
 */
package co.garrebex.speakerconnect.ui.features.subscription

import androidx.lifecycle.viewModelScope
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.data.ads_manage.showInterstitialAds
import co.garrebex.speakerconnect.data.global.StorekitEvent
import co.garrebex.speakerconnect.data.global.StorekitManager
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.remote_config.RemoteConfigService
import analysis.AgentManager
import app.analytics.tracking.PurchaseTrackingDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import timber.log.Timber

class SubscriptionViewModel(
    private val storekitManager: StorekitManager,
    private val localStorage: LocalStorage
) : BaseViewModel<SubscriptionState, SubscriptionEvent, SubscriptionAction>() {

    private val TAG = "SubscriptionViewModel"
    /**
     * This is read only when a Purchase action runs, so setArg must be called before then for the
     * screen and source names to reach tracking; otherwise "HOME" and "LAUNCH_APP" are used.
     */
    private var arg: SubscriptionArg? = null

    /**
     * Seeding from storekitStateFlow.value lets the screen show packages already loaded, even if
     * Initialized was emitted before this view model started collecting.
     */
    init {
        // recheck storekit
        viewState.value.copy(
            subPackages = storekitManager.storekitStateFlow.value.subscriptionPackages,
            introSubPackages = storekitManager.storekitStateFlow.value.introSubscriptionPackages,
            offerSubPackages = storekitManager.storekitStateFlow.value.offerSubscriptionPackages,
            subsVideoPackage = storekitManager.storekitStateFlow.value.subVideoscriptionPackage,
            subsOfferVideoPackage = storekitManager.storekitStateFlow.value.subVideoOfferSubsPackage,
            pastPurchase = storekitManager.storekitStateFlow.value.purchased
        ).apply {
            setState(this)
        }
        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels the previous block when a new event arrives, but each block
            // only launches a separate coroutine, so earlier handling keeps running. The
            // collection suspends while the flow stays active, so the log after it runs only if
            // the event flow completes.
            storekitManager.storekitEventFlow.collectLatest { event ->
                Timber.tag(TAG).d("storekitEventFlow: state: $event")
                handleStorekitEvent(event)
            }
            Timber.tag(TAG).d("storekitEventFlow: AAA")
        }
        Timber.tag(TAG).d("storekitEventFlow: BBB")
    }

    fun setArg(arg: SubscriptionArg?) {
        this.arg = arg
    }

    private fun handleStorekitEvent(event: StorekitEvent) {
        // Each event gets its own coroutine in viewModelScope, so handlers for consecutive events
        // can run concurrently and finish out of order.
        viewModelScope.launch(Dispatchers.IO) {
            when (event) {
                is StorekitEvent.Initializing -> {
                }

                is StorekitEvent.Initialized -> {
                    onStoreReady(event)
                }

                is StorekitEvent.Purchased -> {
                    onPurchaseSuccess(event)

                }

                is StorekitEvent.CancelPurchase -> {
                    onUserCancelled()
                }

                is StorekitEvent.Failed -> {
                    onStoreKitFailure()
                }
            }
        }
    }

    private fun onStoreKitFailure() {

    }

    private fun onStoreReady(initialized: StorekitEvent.Initialized) {

        // Only these four fields are replaced; offerSubPackages and pastPurchase keep the
        // values they already had.
        viewState.value.copy(
            subPackages = initialized.storekitState.subscriptionPackages,
            introSubPackages = initialized.storekitState.introSubscriptionPackages,
            subsVideoPackage = initialized.storekitState.subVideoscriptionPackage,
            subsOfferVideoPackage = initialized.storekitState.subVideoOfferSubsPackage
        ).apply {
            setState(this)
        }
    }

    private fun onUserCancelled() {

    }

    private fun updatePurchaseTrackingDTO(dto: PurchaseTrackingDTO) {
        storekitManager.updateTrackingDTO(dto)
    }

    private fun onPurchaseSuccess(purchased: StorekitEvent.Purchased) {
        // Reads purchased from the manager's state flow rather than from the event, so the state
        // takes whatever the manager holds when this runs.
        setState(
            viewState.value.copy(
                pastPurchase = storekitManager.storekitStateFlow.value.purchased
            )
        )
    }

    override fun onEventTriggered(event: SubscriptionEvent) {

    }

    /**
     * Fire-and-forget on the IO dispatcher: the caller gets no signal when the premium flag has
     * been written.
     */
    fun updateDebugPremium(updatePremium: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            storekitManager.setPremium(updatePremium)
        }
    }

    override fun initState(): SubscriptionState {
        return SubscriptionState()
    }

    override fun processAction(action: SubscriptionAction) {
        when (action) {
            is SubscriptionAction.Restore -> {
                // Exceptions from restore are printed and swallowed, so no failure reaches the
                // view state from here.
                viewModelScope.launch(Dispatchers.IO) { // background used
                    try {
                        storekitManager.restorePurchases()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            is SubscriptionAction.Purchase -> {
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        val storePackage = action.subscriptionPackage.storePackage
                        // Only the first offer and its first pricing phase are used; with no
                        // offers, price, subPrice and currency are all null. Prices are in micros,
                        // so 4.99 arrives as 4990000.
                        val currencyDetails =
                            storePackage.subscriptionOfferDetails.firstOrNull()?.pricingPhases?.firstOrNull()
                        val screenName = arg?.screenName ?: "HOME"
                        val source = arg?.sourceName ?: "LAUNCH_APP"
                        val productId = storePackage.productId
                        // The tracking record is updated before makePurchase is called, so it
                        // already holds this plan's details when the purchase starts.
                        updatePurchaseTrackingDTO(
                            PurchaseTrackingDTO(
                                screenName = screenName,
                                source = source,
                                price = currencyDetails?.priceAmountMicros,
                                subPrice = currencyDetails?.priceAmountMicros,
                                currencyCode = currencyDetails?.priceCurrencyCode,
                                planId = productId,
                                trialDay = action.subscriptionPackage.actualTrialDays,
                            )
                        )
                        // A null occupationUser is passed as an empty string.
                        storekitManager.makePurchase(
                            action.activity, storePackage.productId, AgentManager.occupationUser.orEmpty()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            is SubscriptionAction.ChangePurchase -> {
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        storekitManager.changePurchase(action.activity, action.subscriptionPackage.storePackage.productId)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            SubscriptionAction.CloseOfferSubsPress -> {
                viewModelScope.launch(Dispatchers.Main) {
                    // Both close counters use the same remote value showAdsOtherSubs. A rate of
                    // zero or below returns before the counter is read or incremented, so counting
                    // stops while these ads are off.
                    val rate = RemoteConfigService.showAdsCloseSubs.showAdsOtherSubs
                    if (rate <= 0) return@launch

                    val count = localStorage.countOfferSubs.firstOrNull()
                    val isPremium = localStorage.isPremium.first()

                    if (count != null) {
                        // Unlike the plain close below, a count of 0 qualifies here. With rate 3,
                        // stored counts 0, 3 and 6 can show an ad, so the very first offer close
                        // can show one.
                        if (count % rate == 0) {
                            if (!isPremium && RemoteConfigService.isOldVerAd()) {
                                showInterstitialAds {
                                }
                            }
                        }
                    }
                    // The counter grows whether or not an ad was shown; a missing stored value
                    // counts as 0, so the next read is 1.
                    localStorage.updateCountOfferSubs((count ?: 0) + 1)
                }
            }

            SubscriptionAction.CloseSubsPress -> {
                viewModelScope.launch(Dispatchers.Main) {
                    val rate = RemoteConfigService.showAdsCloseSubs.showAdsOtherSubs
                    if (rate <= 0) return@launch

                    val count = localStorage.countShowSubs.firstOrNull()
                    val isPremium = localStorage.isPremium.first()

                    // Requiring count > 0 skips the first close. With rate 3, ads can show at
                    // counts 3 and 6 but not 0.
                    if (count != null && count > 0) {
                        if (count % rate == 0) {
                            if (!isPremium && RemoteConfigService.isOldVerAd()) {
                                showInterstitialAds {
                                }
                            }
                        }
                    }
                    localStorage.updateCountShowSubs((count ?: 0) + 1)
                }
            }

            SubscriptionAction.CloseIntroSubsPress -> {
                viewModelScope.launch(Dispatchers.Main) {
                    val isPremium = localStorage.isPremium.first()

                    // There is no counter here. The remote flag showAdsIntroSubs, non-premium
                    // status and isOldVerAd decide on every intro close.
                    if (RemoteConfigService.showAdsCloseSubs.showAdsIntroSubs && !isPremium && RemoteConfigService.isOldVerAd()) {
                        showInterstitialAds {
                        }
                    }
                }
            }
        }
    }
}
