package co.garrebex.mladkit.base

import com.google.android.gms.ads.LoadAdError

/**
 * The result of loading one full-screen ad.
 */
abstract class IntOnAdLoadListener {
    abstract fun onAdFailToLoad(adError: LoadAdError)
    abstract fun onAdLoadSuccess(ad: Any)
}
