package co.garrebex.speakerconnect.di

import android.os.Looper
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.DeviceStandIn

/** The device stand-in on this machine, which the app's discovery finds, and the app graph that casts to it. */
class RendererOnThisMachine {
    val tv = DeviceStandIn()
    val graph: AppGraph

    init {
        SSDPDiscoveryProvider.searchHost = "127.0.0.1"
        SSDPDiscoveryProvider.searchPort = tv.ssdpPort()
        // Discovery is one per process and remembers the stand-ins of earlier tests, all on
        // 127.0.0.1, which the app takes for this one: each test starts with a new one.
        DiscoveryManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        graph = AppGraph(RuntimeEnvironment.getApplication())
    }

    fun close() {
        graph.connectSDKUseCase.stopDiscover()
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
}
