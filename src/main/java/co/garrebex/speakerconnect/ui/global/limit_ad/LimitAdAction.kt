/*
 * Closed set of actions for limit-ad handling; all but two are parameterless singletons, and the
 * two music-controller tab actions carry an isNext flag.
 */
package co.garrebex.speakerconnect.ui.global.limit_ad

sealed class LimitAdAction {
    object TabBarSearchPress: LimitAdAction()
    object ItemSearchPressed: LimitAdAction()
    /**
     * isNext defaults to false when omitted, and data-class equality compares this flag.
     */
    data class MusicControllerPageTab(val isNext: Boolean = false): LimitAdAction()
    object SongsPressed:  LimitAdAction()
    data class MusicControllerPanelTab(val isNext: Boolean = false): LimitAdAction()
    object OptionMusicItem: LimitAdAction()
    object BottomTab: LimitAdAction()
    object OldShowAdsOnePressed: LimitAdAction()
    object NewShowAdsOnePressed: LimitAdAction()
    object NewShowRewardAds: LimitAdAction()
    object HideSubscription: LimitAdAction()
}
