/*
 * Pairs AdState's loading flag with the loaded interstitial, null when none.
 */
package co.garrebex.mladkit.model

import co.garrebex.mladkit_core.model.AdState
import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialAdState : AdState() {
    var ad: InterstitialAd? = null
}
