/*
 * Lists the supported analytics providers and maps each one to the TrackingHandler that serves it.
 */
package analysis

import app.analytics.handlers.HandlerParams
import app.analytics.handlers.AdjustHandler
import app.analytics.handlers.FacebookAppEventHandler
import app.analytics.handlers.FirebaseAnalyticsHandler
import app.analytics.handlers.QonVersionHandler
import app.analytics.tracking.TrackingHandler

enum class AnalyticsProvider {
    FIREBASE,
    QON_VERSION,
    FACEBOOK,
    ADJUST;

    internal fun createHandler(config: HandlerParams?): TrackingHandler {
        return when (this) {
            FIREBASE -> FirebaseAnalyticsHandler()
            // Only FIREBASE accepts a null config; the other three providers dereference it with
            // !! and throw if it is null.
            QON_VERSION -> QonVersionHandler(config!!)
            FACEBOOK -> FacebookAppEventHandler(config!!)
            ADJUST -> AdjustHandler(config!!)
        }
    }
}
