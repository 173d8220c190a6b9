/*
 * Decides when to show interstitial or reward ads in response to UI actions, and when to raise a
 * subscription prompt. processAction is the entry point. It skips premium users, then chooses
 * between two schemes based on RemoteConfigService.isOldVerAd(). In the old scheme, per-action
 * in-memory counters are checked against limits cached by getLimitAds. In the new scheme, one
 * persisted counter shared by every action is checked against limitClickAll under a mutex.
 * Subscription prompts travel as ShowSubscription events that onEventTriggered folds into state.
 */
package co.garrebex.speakerconnect.ui.global.limit_ad

import androidx.lifecycle.viewModelScope
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.data.ads_manage.showInterstitialAds
import co.garrebex.speakerconnect.data.ads_manage.showRewardAds
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.remote_config.RemoteConfigService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class LimitAdViewModel(
    private val localStorage: LocalStorage,
) : BaseViewModel<LimitAdState, LimitAdEvent, LimitAdAction>() {
    private val tag = "LimitViewModel"
    /**
     * Serializes the read, check and write of the persisted counter, so two concurrent actions
     * cannot read the same value and both store current + 1.
     */
    private val countNewAdsMutex = Mutex()

    /**
     * Old-scheme press counters live only in memory, so they restart at zero for each new instance
     * of this ViewModel.
     */
    private var songsTab = 0
    private var bottomTab = 0
    private var musicOption = 0
    private var tabBarSearchTab = 0
    private var musicControllerPanel = 0
    private var musicControllerPage = 0
    /**
     * Limits are copied from remote config once, and a value of 0 disables the matching ad.
     */
    private var limitRewardAds = 0
    private var limitSearchPress = 0
    private var searchItemPress = 0
    private var limitAdsSongsPress = 0
    private var limitAdsBottomTab = 0
    private var limitAdsMusicOptionAction = 0
    private var limitAdsSearchTopBar = 0
    private var limitAdsMusicPanelController = 0
    private var limitAdsMusicPageController = 0

    init {
        // Limits are read once at construction, so remote config values fetched later are not seen
        // by the old scheme.
        getLimitAds()
    }

    private fun countNewAds() {
        viewModelScope.launch {
            countNewAdsMutex.withLock {
            // current is the count before this action. With limitClickAll 3, ads show when current
            // is 3, 6 or 9, which is on the 4th, 7th and 10th counted action.
            val current = localStorage.countShowNewAds.first()
            val remoteLimit = RemoteConfigService.limitAds.limitClickAll

            // current > 0 keeps the very first action ad-free, and remoteLimit > 0 avoids a modulo
            // by zero.
            if (current > 0 && remoteLimit > 0 && current % remoteLimit == 0) {
                showInterstitialAds { }
            }

            // The counter advances whether or not an ad was shown, still inside the lock.
            localStorage.updateCountShowNewAds(current + 1)
            }
        }
    }

    private fun getLimitAds() {
        val data = RemoteConfigService.limitAds
        limitAdsSongsPress = data.limitSongsPressed
        limitAdsBottomTab = data.limit_bottom_tab
        limitAdsMusicOptionAction = data.limitMusicOptionAction
        limitAdsSearchTopBar = data.limitSearchTopTab
        limitAdsMusicPanelController = data.limitMusicPanelController
        limitAdsMusicPageController = data.limitMusicPageController
        limitRewardAds = data.limitRewardAds
        limitSearchPress = data.limitSearchPressed
    }

    /**
     * countTab is the caller's counter, already incremented. With limit 3, ads show at counts 3, 6
     * and 9, and the subscription event is posted only at 6, since 6 / 3 == 2. With isShowSubs
     * false, that event clears the prompt instead of showing it.
     */
    private fun interstitialAds(countTab: Int, countLimit: Int, isShowSubs: Boolean = true) {
        if (countLimit != 0 && countTab % countLimit == 0) {
            viewModelScope.launch {
                showInterstitialAds { }

                if (countTab / countLimit == 2) {
                    postEvent(LimitAdEvent.ShowSubscription(isShowSubs))
                }
            }
        }
    }

    /**
     * Works like interstitialAds but always on songsTab. With limitRewardAds 4, reward ads show at
     * 4 and 8, and the subscription event is posted at 8.
     */
    private fun rewardAds(isShowSubs: Boolean = true) {
        if (limitRewardAds != 0 && songsTab % limitRewardAds == 0) {
            viewModelScope.launch {
                showRewardAds { }

                // The subscription prompt is posted only on the second reward ad.
                if (songsTab / limitRewardAds == 2) {
                    postEvent(LimitAdEvent.ShowSubscription(showSubscription = isShowSubs))
                }
            }
        }
    }

    override fun initState() = LimitAdState()

    override fun onEventTriggered(event: LimitAdEvent) {
        if (event is LimitAdEvent.ShowSubscription) {
            // Both showing and hiding go through this single state copy.
            setState(viewState.value.copy(showSubscription = event.showSubscription))
        }
    }

    override fun processAction(action: LimitAdAction) {
        viewModelScope.launch {
            // A missing premium value counts as not premium.
            val isPremium = localStorage.isPremium.firstOrNull() ?: false
            // Premium users skip every action here, HideSubscription included.
            if (isPremium) return@launch

            when (action) {
                is LimitAdAction.SongsPressed -> {
                    if (RemoteConfigService.isOldVerAd()) {
                        Timber.tag(tag)
                        Timber.d("limit song pressed")
                        songsTab++

                        if (limitRewardAds != 0 && songsTab % limitRewardAds != 0) {
                            interstitialAds(songsTab, limitAdsSongsPress, false)
                        }

                        rewardAds(false)
                    } else {
                        countNewAds()
                    }
                }

                is LimitAdAction.BottomTab -> {
                    // Bottom tab presses have no new-scheme branch, so they do nothing when
                    // isOldVerAd() is false.
                    if (RemoteConfigService.isOldVerAd()) {
                        Timber.tag(tag)
                        Timber.d("limit bottom tab: $bottomTab")
                        bottomTab++
                        interstitialAds(bottomTab, limitAdsBottomTab)
                    }
                }

                is LimitAdAction.OptionMusicItem -> {
                    if (RemoteConfigService.isOldVerAd()) {
                        Timber.tag(tag)
                        Timber.d("limit option music item")
                        musicOption++
                        interstitialAds(musicOption, limitAdsMusicOptionAction)
                    } else {
                        countNewAds()
                    }
                }

                is LimitAdAction.TabBarSearchPress -> {
                    // Like BottomTab, this action has no new-scheme branch.
                    if (RemoteConfigService.isOldVerAd()) {
                        Timber.tag(tag)
                        Timber.d("limit tab bar search press")
                        tabBarSearchTab++
                        interstitialAds(tabBarSearchTab, limitAdsSearchTopBar)
                    }
                }

                is LimitAdAction.MusicControllerPanelTab -> {
                    if (RemoteConfigService.isOldVerAd()) {
                        Timber.tag(tag)
                        Timber.d("limit music controller panel tab")
                        musicControllerPanel++
                        interstitialAds(musicControllerPanel, limitAdsMusicPanelController, false)
                    } else {
                        // In the new scheme, only forward presses count toward the shared counter.
                        if (action.isNext) countNewAds()
                    }
                }

                is LimitAdAction.MusicControllerPageTab -> {
                    if (RemoteConfigService.isOldVerAd()) {
                        Timber.tag(tag)
                        Timber.d("limit music controller page tab")
                        musicControllerPage++
                        interstitialAds(musicControllerPage, limitAdsMusicPageController, false)
                    } else {
                        if (action.isNext) countNewAds()
                    }
                }

                is LimitAdAction.HideSubscription -> {
                    // Goes through the event path so the state update happens in onEventTriggered.
                    postEvent(LimitAdEvent.ShowSubscription(showSubscription = false))
                }

                LimitAdAction.ItemSearchPressed -> {
                    if (RemoteConfigService.isOldVerAd()) {
                        Timber.tag(tag)
                        Timber.d("limit item search pressed")
                        searchItemPress++
                        interstitialAds(searchItemPress, limitSearchPress)
                    } else {
                        countNewAds()
                    }
                }

                LimitAdAction.OldShowAdsOnePressed -> {
                    if (RemoteConfigService.isOldVerAd()) {
                        // Shows an interstitial on every press, with no counter or limit.
                        showInterstitialAds { }
                    }
                }

                LimitAdAction.NewShowAdsOnePressed -> {
                    if (!RemoteConfigService.isOldVerAd()) {
                        countNewAds()
                    }
                }

                LimitAdAction.NewShowRewardAds -> {
                    if (!RemoteConfigService.isOldVerAd()) {
                        // Uses the same counter and lock as countNewAds, but shows a reward ad. It
                        // runs inline in this coroutine rather than launching a new one.
                        countNewAdsMutex.withLock {
                        val current = localStorage.countShowNewAds.first()
                        val remoteLimit = RemoteConfigService.limitAds.limitClickAll

                        if (current > 0 && remoteLimit > 0 && current % remoteLimit == 0) {
                            showRewardAds { }
                        }

                        localStorage.updateCountShowNewAds(current + 1)
                        }
                    }
                }
            }
        }
    }
}
