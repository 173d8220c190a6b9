package co.garrebex.speakerconnect.ui.features.mainsong

import androidx.compose.ui.platform.ViewRootForTest
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.mlsearchkit.mlyoutubemusic.MLYoutubeMusic
import co.garrebex.mlsearchkit.podcast.MLPodcast
import co.garrebex.mlsearchkit.utils.MLSearchHosts
import co.garrebex.speakerconnect.activity.MainActivity
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.data.MyObjectBox
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.di.RendererOnThisMachine
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import com.yausername.youtubedl_android.YoutubeDL
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.web.StandInWebServer

/** The home screen's Music, Podcast and Library tabs in the running app, on the web and device stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SpeakerConnectApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class HomeTabsScreenTest {
    companion object {
        private val web = StandInWebServer.start()
        private val ssdp = SSDPDiscoveryProvider.searchHost to SSDPDiscoveryProvider.searchPort

        /** Before the Application starts: the web services it calls are the stand-in's. */
        @JvmStatic
        @BeforeClass
        fun webStandIn() {
            MLSearchHosts.server = web.base
            YoutubeDL.server = web.base
        }

        @JvmStatic
        @AfterClass
        fun stopWeb() {
            MLSearchHosts.server = null
            YoutubeDL.server = null
            SSDPDiscoveryProvider.searchHost = ssdp.first
            SSDPDiscoveryProvider.searchPort = ssdp.second
            web.close()
        }
    }

    @get:Rule
    val folder = TemporaryFolder()
    private var home: ActivityController<MainActivity>? = null
    private var renderer: RendererOnThisMachine? = null
    private val song by lazy { MLYoutubeMusic.chartsMusic(Locale.getDefault().country).first().name!! }

    /** objectbox-linux ships only an x86-64 library: elsewhere the app's store cannot open, and the test checks that this is why. */
    private fun storeOpens(): Boolean = try {
        MyObjectBox.builder().directory(folder.newFolder()).build().close()
        true
    } catch (e: LinkageError) {
        assertFalse(System.getProperty("os.arch") in listOf("amd64", "x86_64"))
        false
    }

    /** A start after the first (the app's own LocalStorage says so: a second one on its file is refused): straight to home. */
    private fun startHome() {
        val graph = (RuntimeEnvironment.getApplication() as SpeakerConnectApplication).generatedComponent()
        val storage = graph.javaClass.getDeclaredField("provideLocalStorageProvider").apply { isAccessible = true }.get(graph)
        runBlocking { (storage.javaClass.getMethod("get").invoke(storage) as LocalStorage).updateFirstOpen() }
        ComposeNodes.watch()
        home = Robolectric.buildActivity(MainActivity::class.java).setup()
        ComposeNodes.await("home") { ComposeNodes.shows("Trending Songs") }
    }

    @After
    fun close() {
        home?.get()?.connectSDKUseCase?.run {
            if (renderer != null) disconnectDevice()
            stopDiscover()
        }
        renderer?.tv?.close()
        home?.pause()?.stop()?.destroy()
        ViewRootForTest.onViewCreatedCallback = null
    }

    /** Library: a playlist made with the "+" control, a chart song added to it from the song's options, its detail lists it. */
    @Test
    fun aCreatedPlaylistShowsTheSongAddedToIt() {
        if (!storeOpens()) return
        startHome()
        ComposeNodes.click("Library")
        ComposeNodes.await("the library") { ComposeNodes.texts().count { it == "Library" } == 2 }
        ComposeNodes.clickIcon("ic_add")
        ComposeNodes.await("the new playlist dialog") { ComposeNodes.shows("Create new playlist") }
        ComposeNodes.type("Road trip")
        ComposeNodes.click("Create")
        ComposeNodes.await("the playlist in the library") { !ComposeNodes.shows("Create new playlist") && ComposeNodes.shows("Road trip") }

        ComposeNodes.click("Home")
        // The library's page has gone: the one "Road trip" left is the playlist picker's.
        ComposeNodes.await("the charts") { ComposeNodes.shows(song) && ComposeNodes.texts().count { it == "Road trip" } == 1 }
        ComposeNodes.clickAfter(song, 1)
        ComposeNodes.await("the song's options") { ComposeNodes.shows("Add to playlist") }
        ComposeNodes.click("Add to playlist")
        ComposeNodes.click("Road trip")
        ComposeNodes.settle()

        ComposeNodes.click("Library")
        ComposeNodes.await("the library") { ComposeNodes.texts().count { it == "Road trip" } == 2 }
        ComposeNodes.click("Road trip")
        ComposeNodes.await("the playlist's songs") { ComposeNodes.texts().let { it.indexOf("1 Song") >= 0 && it.getOrNull(it.indexOf("Add songs") + 1) == song } }
    }

    /** Music tab: with the device stand-in connected, a tapped chart song is fetched from the web stand-in and played on the device. */
    @Test
    fun aChartSongTappedWhileConnectedPlaysOnTheDevice() {
        if (!storeOpens()) return
        val renderer = RendererOnThisMachine().also { renderer = it }
        val tv = renderer.tv
        startHome()
        val cast = home!!.get().connectSDKUseCase
        cast.discover()
        val mine = { found: Device -> found.deviceType == DeviceType.DLNA && found.port == "${tv.httpPort()}" }
        ComposeNodes.await("the device") { runBlocking { cast.getDeviceFound().first() }.any(mine) }
        cast.connectDevice(runBlocking { cast.getDeviceFound().first() }.first(mine))
        // A new connection closes what was playing: that close comes before the song.
        ComposeNodes.await("the connection") { runBlocking { cast.deviceConnected().first() } != null && "AVTransport.Stop" in tv.received() }
        ComposeNodes.settle()

        ComposeNodes.click(song)
        ComposeNodes.await("the song on the device") {
            tv.received().let { sent ->
                val uri = sent.indexOfFirst { it.startsWith("AVTransport.SetAVTransportURI ${web.base}") }
                uri >= 0 && sent.lastIndexOf("AVTransport.Play") > uri
            }
        }
    }

    /** Podcast tab: a chart podcast opens with the episodes of its feed on the web stand-in. */
    @Test
    fun aPodcastOpensWithTheEpisodesOfItsFeed() {
        if (!storeOpens()) return
        val podcast = MLPodcast.charts(limit = 60).first()
        val episodes = MLPodcast.loadFeed(podcast.feedUrl!!)!!.episodes.map { it.title!! }
        startHome()
        ComposeNodes.click("Podcast")
        ComposeNodes.await("the podcast chart") { ComposeNodes.shows(podcast.collectionName!!) }
        ComposeNodes.click(podcast.collectionName!!)
        ComposeNodes.await("the episodes") { ComposeNodes.texts().containsAll(episodes) }
    }
}
