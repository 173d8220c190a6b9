/*
 * Connects Qonversion in analytics mode to the tracking setup, passing user properties and
 * purchase syncs rather than events. initialize builds the shared Qonversion instance from the API
 * key in QonVersionHandlerParams and requests user info, whose callback later fills uid
 * asynchronously. canSendEvent refuses every event, and a purchase only triggers syncPurchases,
 * ignoring the request's contents.
 */
package app.analytics.handlers

import android.content.Context
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QonversionConfig
import com.qonversion.android.sdk.dto.QLaunchMode
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey
import app.analytics.tracking.PropertyHandler
import app.analytics.tracking.PurchaseRequest
import app.analytics.tracking.TrackingEvent
import app.analytics.tracking.TrackingHandler
import timber.log.Timber

class QonVersionHandler(
    private val params: HandlerParams
) : TrackingHandler(), PropertyHandler {

    /**
     * Null until the user-info request started in initialize succeeds.
     */
    var uid: String? = null
    private var initialized = false

    override fun isInitialized(): Boolean = initialized

    override fun initialize(context: Context) {
        val config = params as QonVersionHandlerParams
        Qonversion.initialize(QonversionConfig.Builder(context, config.apiKey, QLaunchMode.Analytics).build())
        Qonversion.getSharedInstance().userInfo(QonversionUserListener(this))
        Timber.tag("QonVersion")
        Timber.i("Init Completed")
        initialized = true
    }

    override fun canSendEvent(event: TrackingEvent): Boolean = false
    override fun sendEvent(event: TrackingEvent) {}
    override fun setFirebaseInstanceId(firebaseInstanceId: String) {
        Qonversion.getSharedInstance().setUserProperty(
            QUserPropertyKey.FirebaseAppInstanceId,
            firebaseInstanceId
        )
    }

    override fun setFcmToken(fcmToken: String) {}
    override fun setUserProperty(meta: String, data: String?) {
        // A meta string equal to a built-in key's userPropertyCode is sent as that typed key; any
        // other string becomes a custom property with the same name.
        val property = QUserPropertyKey.values().firstOrNull { it.userPropertyCode == meta }
        if (property != null) {
            Qonversion.getSharedInstance().setUserProperty(property, data)
        } else {
            Qonversion.getSharedInstance().setCustomUserProperty(meta, data)
        }
    }

    override fun trackPurchase(request: PurchaseRequest) {
        Qonversion.getSharedInstance().syncPurchases()
    }

}
