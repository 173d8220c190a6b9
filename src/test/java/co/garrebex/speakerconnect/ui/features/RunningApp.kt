package co.garrebex.speakerconnect.ui.features

import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.speakerconnect.activity.MainActivity
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.data.MyObjectBox
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import java.io.File
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import standin.DeviceStandIn

/**
 * The running app with the device stand-in on this machine, for a test on the app's Application that
 * calls RendererOnThisMachine.webStandIn() in its @BeforeClass and [close] in its @After.
 */
class RunningApp {
    val tv = DeviceStandIn()
    private val searched = SSDPDiscoveryProvider.searchHost to SSDPDiscoveryProvider.searchPort
    private var started: ActivityController<MainActivity>? = null
    val activity: MainActivity get() = started!!.get()

    init {
        SSDPDiscoveryProvider.searchHost = "127.0.0.1"
        SSDPDiscoveryProvider.searchPort = tv.ssdpPort()
        // Discovery is one per process and remembers the stand-ins of earlier tests: the app gets a new one.
        DiscoveryManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** objectbox-linux ships only an x86-64 library: elsewhere the app's store cannot open, and this checks that this is why. */
    fun storeOpens(folder: File): Boolean = try {
        MyObjectBox.builder().directory(folder).build().close()
        true
    } catch (e: LinkageError) {
        assertFalse(System.getProperty("os.arch") in listOf("amd64", "x86_64"))
        false
    }

    /** A start after the first (the app's own LocalStorage, from its Hilt component, says so): straight home. */
    fun home(): MainActivity {
        val component = SpeakerConnectApplication.instance().generatedComponent()
        val storage = component.javaClass.getDeclaredField("provideLocalStorageProvider").apply { isAccessible = true }
        runBlocking { ((storage.get(component) as Provider<*>).get() as LocalStorage).updateFirstOpen() }
        ComposeNodes.watch(framesOnTheClock = true)
        started = Robolectric.buildActivity(MainActivity::class.java).setup()
        ComposeNodes.await("home") { ComposeNodes.shows("Trending Songs") }
        return activity
    }

    /** The app's casting finds the device stand-in and connects to it. */
    fun connect() {
        val cast = activity.connectSDKUseCase
        cast.discover()
        val mine = { found: Device -> found.deviceType == DeviceType.DLNA && found.port == "${tv.httpPort()}" }
        ComposeNodes.await("the device") { runBlocking { cast.getDeviceFound().first() }.any(mine) }
        cast.connectDevice(runBlocking { cast.getDeviceFound().first() }.first(mine))
        // A new connection closes what was playing: wait for that close.
        ComposeNodes.await("the connection") { tv.received().any { it.startsWith("AVTransport.Stop") } }
    }

    fun close() {
        started?.get()?.connectSDKUseCase?.stopDiscover()
        started?.pause()?.stop()?.destroy()
        tv.close()
        SSDPDiscoveryProvider.searchHost = searched.first
        SSDPDiscoveryProvider.searchPort = searched.second
    }
}
