package co.garrebex.speakerconnect.ui.features.splash

import android.app.Activity
import android.app.Application
import co.garrebex.mladkit.MLAdKit
import co.garrebex.mladkit_core.utils.UserMessageManager
import co.garrebex.mlstorekit.playstore.MLStoreKitImpl
import co.garrebex.speakerconnect.data.global.AppInitializer
import co.garrebex.speakerconnect.data.global.StorekitManager
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.time.LocalDate
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The splash start-up on this machine: no network, no purchase, no ad. Its own sandbox, as the kits it
 * starts are process-wide.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["co.garrebex.speakerconnect.ui.features.splash"])
class SplashViewModelTest {

    /** A first run finishes start-up as a first open, and a stored date from another month resets the daily limits. */
    @Test
    fun firstRunCompletesAndResetsLimitsOfAnotherDay() = runBlocking {
        for (scheme in listOf("http", "https")) {
            System.setProperty("$scheme.proxyHost", "127.0.0.1")
            System.setProperty("$scheme.proxyPort", "9")
        }
        UserMessageManager::class.java.getDeclaredField("isMobileAdsInitializeCalled")
            .apply { isAccessible = true }
            .let { (it.get(UserMessageManager) as AtomicBoolean).set(false) }
        MLAdKit.unregisterBackgroundAppOpenAd()
        val context = RuntimeEnvironment.getApplication()
        val storage = LocalStorage(context)
        // Same day of the month, another month: the limits were not reset today.
        storage.updateCurrentDate(LocalDate.now().minusMonths(1).toString())
        storage.updateLimitDateCastSongs(6)
        storage.updateLimitDateCreateLib(5)
        val model = SplashViewModel(AppInitializer(context, storage, StorekitManager(context, storage, MLStoreKitImpl(context))), storage)

        model.postAction(SplashAction.InitSplash(Robolectric.buildActivity(Activity::class.java).setup().get()))
        val deadline = System.currentTimeMillis() + 15_000
        // The daily reset runs beside the rest of start-up, so both are waited for.
        while (!(model.viewState.value.isCompleted && storage.currentDate.first() == LocalDate.now().toString()) &&
            System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }

        assertTrue(model.viewState.value.isCompleted)
        assertTrue(model.viewState.value.isFirstOpen)
        assertEquals(false, model.viewState.value.hasError)
        assertEquals(0, storage.limitDateCastSongs.first())
        assertEquals(0, storage.limitDateCreateLib.first())
        assertEquals(LocalDate.now().toString(), storage.currentDate.first())
    }
}
