/*
 * Pairs AdState's loading flag with the loaded rewarded ad, null when none.
 */
package co.garrebex.mladkit.model

import co.garrebex.mladkit_core.model.AdState
import com.google.android.gms.ads.rewarded.RewardedAd

class RewardedAdState : AdState() {
    var ad: RewardedAd? = null
}
