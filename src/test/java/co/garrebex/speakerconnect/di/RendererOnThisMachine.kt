package co.garrebex.speakerconnect.di

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.garrebex.mlsearchkit.utils.MLSearchHosts
import co.garrebex.speakerconnect.activity.MainActivity
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase
import co.garrebex.speakerconnect.ui.features.singer.SingerViewModel
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import com.yausername.youtubedl_android.YoutubeDL
import java.io.File
import java.security.KeyStore
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.DeviceStandIn
import standin.web.StandInWebServer

/**
 * The device stand-in on this machine, which the app's discovery finds, and the app's own services
 * that cast to it: MainActivity is created (not shown) on the Hilt graph the Application builds;
 * the use case injected into it and the view models its Hilt factory makes hold the singletons.
 * The test runs on the app's Application and calls [webStandIn] in its @BeforeClass.
 */
class RendererOnThisMachine {
    val tv = DeviceStandIn()
    val activity = run {
        SSDPDiscoveryProvider.searchHost = "127.0.0.1"
        SSDPDiscoveryProvider.searchPort = tv.ssdpPort()
        // Discovery is one per process and remembers the stand-ins of earlier tests, all on
        // 127.0.0.1, which the app takes for this one: each test starts with a new one.
        DiscoveryManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Robolectric.buildActivity(MainActivity::class.java).create()
    }

    /** ConnectSDKService, through the use case the app injects into MainActivity. */
    val cast: ConnectSDKUseCase get() = activity.get().connectSDKUseCase

    /** A view model as the app's screens get it. */
    inline fun <reified T : ViewModel> viewModel(): T = ViewModelProvider(activity.get())[T::class.java]

    /**
     * SoundService's use case and the stored queue, as the singer sheet holds them; null where the
     * store cannot open: objectbox-linux ships only an x86-64 library, which this checks.
     */
    val singer: SingerViewModel? by lazy {
        try {
            viewModel<SingerViewModel>()
        } catch (e: LinkageError) {
            assertFalse(System.getProperty("os.arch") in listOf("amd64", "x86_64"))
            null
        }
    }

    fun close() {
        cast.stopDiscover()
        activity.destroy()
        tv.close()
    }

    /** Runs the main looper until [done] holds, for at most ten seconds. */
    fun awaitMain(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out waiting for $what; tv: ${tv.received()} ${tv.fetched()}", System.currentTimeMillis() < until)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    companion object {
        private val web by lazy { StandInWebServer.start() }

        /**
         * Before the Application starts: the web services it calls are the stand-in's, and the run
         * trusts the stand-in's certificate for https: it is the JDK's trust store, which the run's
         * TLS (Conscrypt under Robolectric, as on Android; the JDK's own elsewhere) starts from.
         */
        fun webStandIn() {
            MLSearchHosts.server = web.base
            YoutubeDL.server = web.base
            val trust = File.createTempFile("web-stand-in", ".p12").apply { deleteOnExit() }
            trust.outputStream().use {
                KeyStore.getInstance("PKCS12").apply { load(null); setCertificateEntry("web stand-in", web.certificate) }.store(it, "standin".toCharArray())
            }
            System.setProperty("javax.net.ssl.trustStore", trust.path)
            System.setProperty("javax.net.ssl.trustStorePassword", "standin")
        }
    }
}
