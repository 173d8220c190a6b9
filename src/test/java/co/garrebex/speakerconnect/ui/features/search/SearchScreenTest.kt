package co.garrebex.speakerconnect.ui.features.search

import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.mlsearchkit.utils.MLSearchHosts
import co.garrebex.speakerconnect.activity.MainActivity
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.data.MyObjectBox
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import com.yausername.youtubedl_android.YoutubeDL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.DeviceStandIn
import standin.web.StandInWebServer

/**
 * Search, the song sheet, the player and the cast limit, reached through the running app from home with the
 * device stand-in connected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SpeakerConnectApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class SearchScreenTest {
    companion object {
        private val web = StandInWebServer.start()
        private val searchServer = MLSearchHosts.server
        private val youtubeDLServer = YoutubeDL.server

        /** Before the Application starts: the web services it calls are the stand-in's. */
        @JvmStatic
        @BeforeClass
        fun webStandIn() {
            MLSearchHosts.server = web.base
            YoutubeDL.server = web.base
        }

        @JvmStatic
        @AfterClass
        fun stopWebStandIn() {
            MLSearchHosts.server = searchServer
            YoutubeDL.server = youtubeDLServer
            web.close()
        }

        private const val HARBOUR_LIGHTS = "aQ3xLm9Tb2E"
        private const val NORTHBOUND_HARBOUR = "dU5mRa8Ye4H"
    }

    @get:Rule
    val folder = TemporaryFolder()
    private val tv = DeviceStandIn()
    private var app: ActivityController<MainActivity>? = null

    @Before
    fun deviceOnThisMachine() {
        SSDPDiscoveryProvider.searchHost = "127.0.0.1"
        SSDPDiscoveryProvider.searchPort = tv.ssdpPort()
        // Discovery is one per process and remembers the stand-ins of earlier tests: the app gets a new one.
        DiscoveryManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stop() {
        app?.get()?.connectSDKUseCase?.stopDiscover()
        app?.pause()?.stop()?.destroy()
        tv.close()
        SSDPDiscoveryProvider.searchHost = "239.255.255.250"
        SSDPDiscoveryProvider.searchPort = 1900
    }

    /** objectbox-linux ships only an x86-64 library: elsewhere the app's store cannot open, and this checks that this is why. */
    private fun storeOpens(): Boolean = try {
        MyObjectBox.builder().directory(folder.newFolder()).build().close()
        true
    } catch (e: LinkageError) {
        assertFalse(System.getProperty("os.arch") in listOf("amd64", "x86_64"))
        false
    }

    /** The app's second start, which goes straight home (the first goes through the intro to the paywall). */
    private fun home(): MainActivity {
        ComposeNodes.watch()
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        ComposeNodes.await("the intro") { ComposeNodes.shows("Skip") }
        ComposeNodes.click("Skip")
        ComposeNodes.await("the rating pop-up") { ComposeNodes.shows("No, thanks") }
        ComposeNodes.click("No, thanks")
        ComposeNodes.await("the paywall") { ComposeNodes.shows("Subscribe Now") }
        first.pause().stop().destroy()
        ComposeNodes.watch()
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        ComposeNodes.await("home") { ComposeNodes.shows("Trending Songs") }
        return app!!.get()
    }

    /** The app's casting finds the device stand-in and connects to it. */
    private fun connect(activity: MainActivity) {
        val cast = activity.connectSDKUseCase
        cast.discover()
        val mine = { found: Device -> found.deviceType == DeviceType.DLNA && found.port == "${tv.httpPort()}" }
        ComposeNodes.await("the device") { runBlocking { cast.getDeviceFound().first() }.any(mine) }
        cast.connectDevice(runBlocking { cast.getDeviceFound().first() }.first(mine))
        // A new connection closes what was playing: wait for that close.
        ComposeNodes.await("the connection") { tv.received().any { it.startsWith("AVTransport.Stop") } }
    }

    /** From home's Search tab: types [word] in the search sheet and submits it. */
    private fun search(word: String) {
        ComposeNodes.click("Search")
        ComposeNodes.await("the search tab") { ComposeNodes.shows("Search for a song or artist") }
        // The sheet focuses its field as it opens.
        ComposeNodes.clickAndAwaitLaidOut("Search for a song or artist", "the search sheet") { ComposeNodes.shows("Cancel") }
        ComposeNodes.type(word)
        ComposeNodes.submit()
    }

    private fun uris() = tv.received().filter { it.startsWith("AVTransport.SetAVTransportURI") }

    private fun playing(id: String) = uris().lastOrNull()?.contains(id) == true

    @Test
    fun searchShowsAndKeepsTheWordAndTheSongSheetQueuesASongThatPlaysOnTheDeviceThenThePlayerOpens() {
        if (!storeOpens()) return
        connect(home())
        search("harbour")
        ComposeNodes.await("the results") { ComposeNodes.shows("Harbour Lights") && ComposeNodes.shows("Northbound Harbour") }
        assertFalse(ComposeNodes.shows("Copper Sky"))
        // The word is kept: the recent searches are the SearchLocal box's rows.
        ComposeNodes.click("Cancel")
        ComposeNodes.await("the sheet closed") { !ComposeNodes.shows("Harbour Lights") }
        ComposeNodes.clickAndAwaitLaidOut("Search for a song or artist", "the recent searches") {
            ComposeNodes.shows("recent Search") && ComposeNodes.shows("harbour")
        }
        ComposeNodes.click("harbour")
        ComposeNodes.await("the results again") { ComposeNodes.shows("Northbound Harbour") }

        // The song sheet's "Add to queue": with nothing playing, the queued song plays on the device.
        ComposeNodes.clickAfter("Harbour Lights", 1)
        ComposeNodes.await("the song sheet") { ComposeNodes.shows("Add to queue") }
        ComposeNodes.click("Add to queue")
        ComposeNodes.await("the queued song playing") { playing(HARBOUR_LIGHTS) }
        assertEquals("Add to “Harbour Lights” queue", ShadowToast.getTextOfLatestToast())
        ComposeNodes.await("the sheet closed") { !ComposeNodes.shows("Add to queue") }
        ComposeNodes.clickAfter("Northbound Harbour", 1)
        ComposeNodes.await("the song sheet") { ComposeNodes.shows("Add to queue") }
        ComposeNodes.click("Add to queue")
        ComposeNodes.await("the sheet closed") { !ComposeNodes.shows("Add to queue") }

        // A result played from search opens the player.
        ComposeNodes.click("Harbour Lights")
        ComposeNodes.await("the player") { ComposeNodes.showsIcon("icon_play") && !ComposeNodes.shows("Equalizer") }
    }
}
