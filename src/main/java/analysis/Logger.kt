package analysis

import app.analytics.tracking.TrackingEvent
import app.analytics.tracking.TrackingHandler
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * Sends events to the analytics handlers that MLAnalysis holds.
 */
object Logger {

    /**
     * Store JSON carries more fields than the models read.
     */
    val json = Json { ignoreUnknownKeys = true }

    val trackingHandlers: List<TrackingHandler>
        get() = MLAnalysis.handlers

    /**
     * The handlers in use, once each of them is initialized; null before.
     */
    val tracker: List<TrackingHandler>?
        get() = trackingHandlers.takeIf { it.isNotEmpty() && it.all { handler -> handler.isInitialized() } }

    /**
     * Initializes the handlers that are not initialized yet.
     */
    fun initializer() = MLAnalysis.initializeHandlers()

    /**
     * Each enabled handler that accepts the event receives it; one handler failing does not stop the
     * others.
     */
    fun track(event: TrackingEvent) {
        trackingHandlers.forEach {
            try {
                if (it.isEnabled() && it.canSendEvent(event)) it.sendEvent(event)
            } catch (ex: Exception) {
                Timber.tag("MLAnalysis").e(ex)
            }
        }
    }

    /**
     * A screen view.
     */
    fun logEvent(screenName: String, screenClass: String) = track(
        TrackingEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            mapOf(
                FirebaseAnalytics.Param.SCREEN_NAME to screenName,
                FirebaseAnalytics.Param.SCREEN_CLASS to screenClass
            )
        )
    )
}
