package co.garrebex.speakerconnect.data.global

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import co.garrebex.mladkit.MLAdKit
import co.garrebex.mladkit_core.utils.UserMessageManager
import co.garrebex.mlstorekit.MLStoreKit
import co.garrebex.mlstorekit.playstore.MLStoreKitImpl
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.repository.recordingApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Start-up starts the process-wide kits (analytics, consent, ads) once per process, as the app does;
 * naming a package to instrument gives this class a sandbox of its own, apart from the kits' tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["co.garrebex.speakerconnect.data.global"])
class AppInitializerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val storage = LocalStorage(context)
    private var initializer = AppInitializer(context, storage, StorekitManager(context, storage, MLStoreKitImpl(context)))
    private val ready = mutableListOf<Unit>()
    private val failures = mutableListOf<Exception>()
    private val processLifecycle = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
    private var otherProcessObservers = 0

    @Before
    fun freshProcess() {
        // The SDKs' own traffic goes to a closed port on this machine.
        for (scheme in listOf("http", "https")) {
            System.setProperty("$scheme.proxyHost", "127.0.0.1")
            System.setProperty("$scheme.proxyPort", "9")
        }
        // Consent is asked once per process; another test in this JVM may have asked already.
        UserMessageManager::class.java.getDeclaredField("isMobileAdsInitializeCalled")
            .apply { isAccessible = true }
            .let { (it.get(UserMessageManager) as AtomicBoolean).set(false) }
        MLAdKit.unregisterBackgroundAppOpenAd()
        otherProcessObservers = processLifecycle.observerCount
    }

    private fun start(localContext: Context) {
        runBlocking { initializer.init(onReady = { ready += Unit }, onFailure = { failures += it }, localContext = localContext) }
    }

    /** Runs the main thread until start-up has reported, or 10 s have passed. */
    private fun awaitReport() {
        val deadline = System.currentTimeMillis() + 10_000
        while (ready.isEmpty() && failures.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun appOpenAdRegistered() = processLifecycle.observerCount > otherProcessObservers

    /** No network, a store that owns nothing and a consent form that fails: start-up still reaches onReady, once. */
    @Test
    fun startUpReachesOnReadyWhenTheConsentFormFails() {
        start(Robolectric.buildActivity(Activity::class.java).setup().get())
        awaitReport()

        assertEquals(1, ready.size)
        assertTrue(failures.isEmpty())
        // not premium: the app-open ad waits for the app's return to the foreground
        assertTrue(appOpenAdRegistered())

        start(context)
        assertEquals(2, ready.size)
    }

    @Test
    fun premiumUserStartsWithoutAds() {
        runBlocking { storage.updatePremium(true) }
        // The app's store owns nothing and would clear the flag: here it has not answered, so the purchase stands.
        initializer = AppInitializer(context, storage, StorekitManager(context, storage, recordingApi<MLStoreKit>(mutableListOf(), emptyMap())))
        start(Robolectric.buildActivity(Activity::class.java).setup().get())
        awaitReport()

        assertEquals(1, ready.size)
        assertEquals(false, appOpenAdRegistered())
    }

    /** The consent form needs an Activity; without one start-up reports the failure. */
    @Test
    fun startUpWithoutAnActivityFails() {
        start(context)
        awaitReport()

        assertTrue(ready.isEmpty())
        assertTrue(failures.single() is IllegalStateException)
    }
}
