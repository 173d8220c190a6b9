package app.analytics.handlers

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import tracking.AdRevenueEvent
import tracking.PurchaseRequest
import tracking.TrackingEvent
import tracking.TrackingHandler

class FirebaseAnalyticsHandler : TrackingHandler() {

    /**
     * canSendEvent returns false for these names.
     */
    private val reservedEventNames = arrayOf("purchase_success_total", "first_open")
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var initialized = false

    override fun isInitialized(): Boolean {
        return initialized
    }

    override fun canSendEvent(event: TrackingEvent): Boolean {
        return event.eventName !in reservedEventNames
    }

    override fun assignUID(uid: String) {
        // firebaseAnalytics is lateinit, so calling this before initialize throws.
        firebaseAnalytics.a.zzN(uid)
        zu.a_2.a.g("FirebaseAnalytics")
        zu.a_2.a.f("assignUID: %s", uid)
    }

    override fun initialize(context: Context) {
        // Creates the shared FirebaseAnalytics instance once, guarded by mh.a_2.b
        if (mh.a_2.a == null) {
            synchronized(mh.a_2.b) {
                if (mh.a_2.a == null) {
                    val app = gh.e_2.c()
                    app.a()
                    mh.a_2.a = FirebaseAnalytics.getInstance(app.a)
                }
            }
        }
        firebaseAnalytics = mh.a_2.a!!
        zu.a_2.a.g("FirebaseAnalytics")
        zu.a_2.a.f("Init Completed")
        initialized = true
    }

    override fun sendEvent(event: TrackingEvent) {
        // Names over 40 characters are logged and dropped, not shortened.
        if (event.eventName.length <= 40) {
            firebaseAnalytics.a.zzy(event.eventName, event.toBundle())
            zu.a_2.a.g("FirebaseAnalytics")
            zu.a_2.a.f("sendEvent: %s", event.eventName)
        } else {
            zu.a_2.a.g("FirebaseAnalytics")
            zu.a_2.a.d("URGENT -> event: %s reach limit 40 characters", event.eventName)
        }
    }

    override fun trackAdRevenue(adRevenue: AdRevenueEvent) {
        firebaseAnalytics.a.zzy(adRevenue.adPlatform, Bundle().apply {
            putDouble(FirebaseAnalytics.Param.VALUE, adRevenue.revenue)
            putString(FirebaseAnalytics.Param.CURRENCY, adRevenue.currency)
            putString(FirebaseAnalytics.Param.AD_FORMAT, adRevenue.adUnitId)
        })
    }

    /**
     * Purchases are not sent to Firebase by this handler.
     */
    override fun trackPurchase(request: PurchaseRequest) {
    }

}
