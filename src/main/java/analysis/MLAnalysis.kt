package analysis

import android.content.Context
import app.analytics.handlers.HandlerParams
import app.analytics.handlers.AdjustHandler
import app.analytics.handlers.AdjustHandlerParams
import app.analytics.handlers.AdjustLifecycleCallbacks
import app.analytics.handlers.FacebookHandlerParams
import app.analytics.handlers.QonVersionHandlerParams
import app.analytics.tracking.AdRevenueEvent
import app.analytics.tracking.PropertyHandler
import app.analytics.tracking.TrackingEvent
import app.analytics.tracking.TrackingHandler
import events.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList
import timber.log.Timber

/**
 * The analytics kit: creates one handler per provider, gathers device properties and ids, and sends
 * events, ad revenue and purchases to every handler.
 */
object MLAnalysis {

    /** Copied on write: events are sent from any thread while the kit (re)builds the list. */
    val handlers: MutableList<TrackingHandler> = CopyOnWriteArrayList()
    val properties = mutableMapOf<String, String?>()
    var userId: String? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var context: Context? = null
    private var initCoroutine: InitCoroutine? = null

    /**
     * Starts the kit once. A later call leaves the handlers as they are and calls reInitCallback.
     */
    fun init(
        debug: Boolean,
        context: Context,
        key: String,
        adjustParams: AdjustHandlerParams,
        tracking: Boolean,
        providers: List<AnalyticsProvider>,
        callback: (AdjustLifecycleCallbacks?) -> Unit,
        reInitCallback: () -> Unit
    ) {
        if (initCoroutine != null) {
            reInitCallback()
            return
        }
        val init = InitCoroutine(debug, context, key, adjustParams, tracking, providers, callback)
        initCoroutine = init
        scope.launch { init.run(this) }
    }

    /**
     * Gathers the properties and ids again and hands them to the handlers.
     */
    fun reInit(context: Context) {
        val init = initCoroutine ?: return
        this.context = context.applicationContext
        scope.launch { init.run(this) }
    }

    /**
     * Builds the handlers, each with the params its provider takes, and initializes them. A handler
     * that fails to initialize stays in the list but receives nothing.
     */
    internal fun initHandlers(
        context: Context,
        key: String,
        adjustParams: AdjustHandlerParams,
        tracking: Boolean,
        providers: List<AnalyticsProvider>,
        callback: (AdjustLifecycleCallbacks?) -> Unit
    ) {
        this.context = context.applicationContext
        handlers.clear()
        providers.forEach { provider ->
            val config: HandlerParams? = when (provider) {
                AnalyticsProvider.FIREBASE -> null
                AnalyticsProvider.QON_VERSION -> QonVersionHandlerParams(key)
                AnalyticsProvider.FACEBOOK -> FacebookHandlerParams(tracking)
                AnalyticsProvider.ADJUST -> adjustParams
            }
            handlers.add(provider.createHandler(config))
        }
        Logger.initializer()
        callback(if (AnalyticsProvider.ADJUST in providers) AdjustLifecycleCallbacks() else null)
    }

    internal fun initializeHandlers() {
        val context = context ?: return
        handlers.filter { !it.isInitialized() }.forEach {
            try {
                it.initialize(context)
            } catch (ex: Exception) {
                Timber.tag("MLAnalysis").e(ex)
            }
        }
    }

    /**
     * Hands every gathered property and the user id to the enabled property handlers.
     */
    fun applyUserProperties() {
        handlers.filterIsInstance<PropertyHandler>().filter { it.isEnabled() }.forEach { handler ->
            properties.forEach { (meta, data) -> handler.setUserProperty(meta, data) }
        }
    }

    fun track(event: AnalyticsEvent) = Logger.track(TrackingEvent(event.event, event.params))

    fun trackingAdRevenue(event: events.AdRevenueEvent) {
        val adRevenue = AdRevenueEvent(
            event.source, event.revenue, event.currency, event.adUnitId, event.networkName, event.placement
        )
        handlers.filter { it.isEnabled() }.forEach {
            try {
                it.trackAdRevenue(adRevenue)
            } catch (ex: Exception) {
                Timber.tag("MLAnalysis").e(ex)
            }
        }
    }

    /**
     * Event name to Adjust event token, for the events Adjust tracks by token.
     */
    fun updateAdjustTokens(tokens: Map<String, String>) {
        handlers.filterIsInstance<AdjustHandler>().forEach { it.eventTokens.putAll(tokens) }
    }
}
