/*
 * Starts the analytics kit under Robolectric with four handlers and checks which event names each
 * handler sent. A Timber tree planted in startKit records every log line, and sent() picks out the
 * names logged after "sendEvent: " under one tag. startKit waits for the handlers and for
 * Qonversion's user properties before any test runs.
 */
package analysis

import android.app.Application
import app.analytics.handlers.AdjustHandlerParams
import app.analytics.handlers.AdjustLifecycleCallbacks
import app.analytics.tracking.PurchaseRequest
import app.analytics.tracking.PurchaseTrackingDTO
import co.garrebex.speakerconnect.data.analytics.AnalyticHelper
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.qonversion.android.sdk.Qonversion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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
    /**
     * Set through one of the two callbacks handed to MLAnalysis.init; the first test checks that
     * it was set.
     */
    private var lifecycleCallbacks: AdjustLifecycleCallbacks? = null

    /**
     * Locked because handlers may log from other threads; a line "sendEvent: go_premium" under the
     * Adjust tag yields "go_premium".
     */
    private fun sent(tag: String) = synchronized(logs) {
        logs.filter { it.first == tag && it.second.startsWith("sendEvent: ") }.map { it.second.removePrefix("sendEvent: ") }
    }

    @Before
    fun startKit() {
        // The SDKs' own traffic (settings, sessions, uploads) goes to a closed port on this machine.
        for (scheme in listOf("http", "https")) {
            System.setProperty("$scheme.proxyHost", "127.0.0.1")
            System.setProperty("$scheme.proxyPort", "9")
        }
        val context = RuntimeEnvironment.getApplication()
        // What the host application does before the kit starts
        if (FirebaseApp.getApps(context).isEmpty()) {
            // Runs only when no app exists yet, since creating a second default FirebaseApp would
            // throw.
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:1234567890:android:0123456789abcdef")
                    .setProjectId("speakerconnect-test").setApiKey("test-api-key").build()
            )
        }
        FacebookSdk.setApplicationId("1234567890")
        FacebookSdk.setClientToken("test-client-token")
        // Called after the id and token are set, so the SDK starts with them.
        FacebookSdk.sdkInitialize(context)
        // Drops trees planted earlier, so each log line is recorded once.
        Timber.uprootAll()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                synchronized(logs) { logs += tag to message }
            }
        })

        // As AppInitializer starts it
        MLAnalysis.init(
            true, context, "qonversion-key",
            AdjustHandlerParams("adjustapptok1", mapOf("go_premium" to "evtok1")),
            true,
            listOf(AnalyticsProvider.FIREBASE, AnalyticsProvider.FACEBOOK, AnalyticsProvider.ADJUST, AnalyticsProvider.QON_VERSION),
            { lifecycleCallbacks = it },
            { lifecycleCallbacks = AdjustLifecycleCallbacks() }
        )
        // After 10 seconds the tests run anyway and fail on their assertions instead of hanging.
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 50 ms while there are fewer than four handlers, any handler is not yet
        // initialized, or Qonversion has no user properties.
        while (System.currentTimeMillis() < deadline &&
            (MLAnalysis.handlers.size < 4 || !MLAnalysis.handlers.all { it.isInitialized() } ||
                Qonversion.getSharedInstance().userProperties.isEmpty())
        ) Thread.sleep(50)
    }

    @Test
    fun eventFromAnalyticHelperReachesEveryHandler() {
        assertTrue(lifecycleCallbacks != null)

        AnalyticHelper.sendEventGoPremium("home", "banner")

        // Exactly one name per tag, so a handler that sent the event twice would fail.
        assertEquals(listOf("go_premium"), sent("FirebaseAnalytics"))
        assertEquals(listOf("go_premium"), sent("FacebookAppEvent"))
        // Adjust takes only the events it holds a token for
        assertEquals(listOf("go_premium"), sent("Adjust"))
        // Qonversion takes no events, but the device properties the kit gathered
        assertEquals(android.os.Build.MODEL, Qonversion.getSharedInstance().userProperties["model"])
    }

    @Test
    fun subscriptionPurchaseReachesHandlersAndSkipsReservedFirebaseNames() {
        // A Play purchase's JSON, with a 100-character token.
        val purchaseJson = """{"orderId":"GPA.3301-1","packageName":"co.garrebex.speakerconnect",""" +
            """"productId":"co.garrebex.speakerconnect.sub_weekly","purchaseTime":1700000000000,""" +
            """"purchaseToken":"${"t".repeat(100)}"}"""
        val request = PurchaseRequest(
            "co.garrebex.speakerconnect.sub_weekly", true, 4.99, "$4.99", "USD", purchaseJson, "signature"
        )

        // Sends with trialDay 3 and no extra parameters.
        AnalyticHelper.sendEventPurchaseSuccess(request, PurchaseTrackingDTO(screenName = "subscription", trialDay = 3), emptyMap())

        // Adjust logs its Play Store subscription call here rather than a sendEvent line.
        assertTrue(synchronized(logs) { logs.any { it.first == "Adjust" && it.second.startsWith("trackPlayStoreSubscription") } })
        assertEquals(
            listOf(
                "adjust_track_subscription", "cc_iap", "purchase_success", "purchase_success_sub_weekly",
                "purchase_success_weekly"
            ),
            sent("FirebaseAnalytics")
        )
        // Facebook also gets purchase_success_total, which the Firebase list lacks; the names must
        // arrive in this order.
        assertEquals(
            listOf(
                "adjust_track_subscription", "cc_iap", "purchase_success", "purchase_success_total",
                "purchase_success_sub_weekly", "purchase_success_weekly"
            ),
            sent("FacebookAppEvent")
        )
    }
}
