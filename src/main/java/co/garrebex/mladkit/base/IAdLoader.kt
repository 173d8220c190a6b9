/*
 * Abstract base for ad loaders that holds the shared AdState and optional AdmobAdListener, and
 * leaves loading by ad id and showing to subclasses.
 */
package co.garrebex.mladkit.base

import android.app.Activity
import co.garrebex.mladkit.model.AdmobAdListener
import co.garrebex.mladkit_core.model.AdDisplayStatus
import co.garrebex.mladkit_core.model.AdState

abstract class IAdLoader(val adState: AdState, val adListener: AdmobAdListener?) {
    fun onAdmobPaidEvent() {
    }

    abstract fun load(adId: String, listener: IntOnAdLoadListener)

    abstract fun showAd(
        activity: Activity,
        onCompleted: ((AdDisplayStatus) -> Unit)? = null,
    )
}
