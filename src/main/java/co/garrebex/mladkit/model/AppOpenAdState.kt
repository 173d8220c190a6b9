/*
 * Adds the loaded AppOpenAd, null when none, and an isAppFromBackground flag to AdState.
 */
package co.garrebex.mladkit.model

import co.garrebex.mladkit_core.model.AdState
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenAdState : AdState() {
    var ad: AppOpenAd? = null
    var isAppFromBackground: Boolean = false
}
