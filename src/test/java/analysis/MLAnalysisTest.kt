package analysis

import android.app.Application
import app.analytics.handlers.AdjustHandlerParams
import app.analytics.handlers.AdjustLifecycleCallbacks
import app.analytics.tracking.TrackingEvent
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.qonversion.android.sdk.Qonversion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MLAnalysisTest {

    /** Every log line the handlers write, as tag and message. */
    private val logs = mutableListOf<Pair<String?, String>>()

    @Test
    fun eventFromTheAppReachesEveryHandler() {
        val context = RuntimeEnvironment.getApplication()
        // What the host application does before the kit starts
        FirebaseApp.initializeApp(
            context,
            FirebaseOptions.Builder().setApplicationId("1:1234567890:android:0123456789abcdef")
                .setProjectId("speakerconnect-test").setApiKey("test-api-key").build()
        )
        FacebookSdk.setApplicationId("1234567890")
        FacebookSdk.setClientToken("test-client-token")
        FacebookSdk.sdkInitialize(context)
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                synchronized(logs) { logs += tag to message }
            }
        })
        var lifecycleCallbacks: AdjustLifecycleCallbacks? = null

        // As AppInitializer starts it
        MLAnalysis.init(
            true, context, "qonversion-key",
            AdjustHandlerParams("adjustapptok1", mapOf("go_premium" to "evtok1")),
            true,
            listOf(AnalyticsProvider.FIREBASE, AnalyticsProvider.FACEBOOK, AnalyticsProvider.ADJUST, AnalyticsProvider.QON_VERSION),
            { lifecycleCallbacks = it },
            {}
        )
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline &&
            (MLAnalysis.handlers.size < 4 || !MLAnalysis.handlers.all { it.isInitialized() } ||
                Qonversion.getSharedInstance().userProperties.isEmpty())
        ) Thread.sleep(50)
        assertTrue(lifecycleCallbacks != null)

        // As AnalyticHelper.sendEventGoPremium sends it
        Logger.track(TrackingEvent("go_premium", mapOf("screen_name" to "home", "source_name" to "banner")))

        val sent = synchronized(logs) { logs.filter { it.second == "sendEvent: go_premium" }.map { it.first } }
        assertEquals(setOf("FirebaseAnalytics", "FacebookAppEvent", "Adjust"), sent.toSet())
        // Qonversion takes no events, but the device properties the kit gathered
        assertEquals(android.os.Build.MODEL, Qonversion.getSharedInstance().userProperties["model"])
    }
}
