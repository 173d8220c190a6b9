package co.garrebex.speakerconnect.ui.features

import android.net.ConnectivityManager
import android.net.NetworkInfo
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.speakerconnect.AppProcessRunner
import co.garrebex.speakerconnect.activity.MainActivity
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.data.MyObjectBox
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.di.RendererOnThisMachine
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import standin.DeviceStandIn

/**
 * A screen test of the running app, on its own Application with the web stand-in, and the device
 * stand-in on this machine.
 */
@RunWith(AppProcessRunner::class)
@Config(application = SpeakerConnectApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
abstract class RunningApp {
    companion object {
        @JvmStatic
        @BeforeClass
        fun webStandIn() = RendererOnThisMachine.webStandIn()

        /** The app's singleton that [provider] (a field of its Hilt component) provides. */
        fun singleton(provider: String): Any {
            val component = SpeakerConnectApplication.instance().generatedComponent()
            return (component.javaClass.getDeclaredField(provider).apply { isAccessible = true }.get(component) as Provider<*>).get()
        }

        /** The app's own LocalStorage (one per file), from its Hilt component. */
        fun appStorage() = singleton("provideLocalStorageProvider") as LocalStorage

        /** The machine is on Wi-Fi (a first start shows the app's no-internet dialog otherwise). */
        fun onWifi() {
            val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            shadowOf(network).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
            )
        }
    }

    @get:Rule
    val folder = TemporaryFolder()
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
    fun storeOpens(): Boolean = try {
        MyObjectBox.builder().directory(folder.newFolder()).build().close()
        true
    } catch (e: LinkageError) {
        assertFalse(System.getProperty("os.arch") in listOf("amd64", "x86_64"))
        false
    }

    /** A start after the first (the app's own LocalStorage, from its Hilt component, says so): straight home. */
    fun home(): MainActivity {
        runBlocking { appStorage().updateFirstOpen() }
        ComposeNodes.watch(framesOnTheClock = true)
        started = Robolectric.buildActivity(MainActivity::class.java).setup()
        ComposeNodes.await("home") { ComposeNodes.shows("Trending Songs") }
        return activity
    }

    /** From home's Search tab: types [word] in the search sheet and submits it. */
    fun search(word: String) {
        ComposeNodes.click("Search")
        ComposeNodes.await("the search tab") { ComposeNodes.shows("Search for a song or artist") }
        // The sheet focuses its field as it opens.
        ComposeNodes.clickAndAwaitLaidOut("Search for a song or artist", "the search sheet") { ComposeNodes.shows("Cancel") }
        ComposeNodes.type(word)
        ComposeNodes.submit()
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

    @After
    fun close() {
        started?.get()?.connectSDKUseCase?.stopDiscover()
        started?.pause()?.stop()?.destroy()
        tv.close()
        SSDPDiscoveryProvider.searchHost = searched.first
        SSDPDiscoveryProvider.searchPort = searched.second
    }
}
