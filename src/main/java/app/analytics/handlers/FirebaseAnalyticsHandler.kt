/*
 * Forwards events and ad revenue to Firebase Analytics using the instance of the default
 * FirebaseApp, obtained in initialize. Events named purchase_success_total or first_open are
 * refused by canSendEvent, and sendEvent drops names longer than 40 characters. assignUID and
 * every logging call need initialize to have run first, since the instance is lateinit.
 */
package app.analytics.handlers

import android.content.Context
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import app.analytics.tracking.AdRevenueEvent
import app.analytics.tracking.PurchaseRequest
import app.analytics.tracking.TrackingEvent
import app.analytics.tracking.TrackingHandler
import timber.log.Timber

class FirebaseAnalyticsHandler : TrackingHandler() {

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
        firebaseAnalytics.setUserId(uid)
        Timber.tag("FirebaseAnalytics")
        Timber.i("assignUID: %s", uid)
    }

    override fun initialize(context: Context) {
        // The shared FirebaseAnalytics instance of the default FirebaseApp
        firebaseAnalytics = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
        Timber.tag("FirebaseAnalytics")
        Timber.i("Init Completed")
        initialized = true
    }

    override fun sendEvent(event: TrackingEvent) {
        // Firebase limits event names to 40 characters: a 41-character name is not logged and only
        // a warning is written.
        if (event.eventName.length <= 40) {
            firebaseAnalytics.logEvent(event.eventName, event.toBundle())
            Timber.tag("FirebaseAnalytics")
            Timber.i("sendEvent: %s", event.eventName)
        } else {
            Timber.tag("FirebaseAnalytics")
            Timber.w("URGENT -> event: %s reach limit 40 characters", event.eventName)
        }
    }

    override fun trackAdRevenue(adRevenue: AdRevenueEvent) {
        // The ad platform string is used as the event name, without the length check sendEvent
        // applies.
        firebaseAnalytics.logEvent(adRevenue.adPlatform, Bundle().apply {
            putDouble(FirebaseAnalytics.Param.VALUE, adRevenue.revenue)
            putString(FirebaseAnalytics.Param.CURRENCY, adRevenue.currency)
            putString(FirebaseAnalytics.Param.AD_UNIT_NAME, adRevenue.adUnitId)
        })
    }

    override fun trackPurchase(request: PurchaseRequest) {
    }

}
