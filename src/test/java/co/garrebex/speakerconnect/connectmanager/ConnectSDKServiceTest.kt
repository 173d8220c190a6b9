package co.garrebex.speakerconnect.connectmanager

import android.content.Context
import android.net.Uri
import android.net.wifi.WifiManager
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.di.RendererOnThisMachine
import co.garrebex.speakerconnect.server.KtorSever
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import com.connectsdk.service.RokuService
import java.io.File
import java.net.InetAddress
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWifiInfo

@RunWith(RobolectricTestRunner::class)
@Config(application = SpeakerConnectApplication::class)
class ConnectSDKServiceTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun webStandIn() = RendererOnThisMachine.webStandIn()
    }

    private lateinit var renderer: RendererOnThisMachine
    private val tv get() = renderer.tv
    private val effects = EffectArgs(null, null, false)

    @Before
    fun start() {
        renderer = RendererOnThisMachine()
    }

    @After
    fun stop() {
        renderer.close()
    }

    private fun awaitMain(what: String, done: () -> Boolean) = renderer.awaitMain(what, done)

    private fun connect(type: DeviceType): Device {
        val cast = renderer.cast
        // The app's search finds what the discovery has services for: renderers, and Rokus once
        // their service is registered.
        if (type == DeviceType.ROKU) {
            DiscoveryManager.init(RuntimeEnvironment.getApplication())
            DiscoveryManager.getInstance().registerDeviceService(RokuService::class.java, SSDPDiscoveryProvider::class.java)
        }
        cast.discover()
        // Discovery also remembers the stand-ins of earlier tests: this one is on this port.
        val mine = { found: Device -> found.deviceType == type && found.port == "${tv.httpPort()}" }
        awaitMain("the $type device") { runBlocking { cast.getDeviceFound().first() }.any(mine) }
        val device = runBlocking { cast.getDeviceFound().first() }.first(mine)
        cast.stopDiscover()
        cast.connectDevice(device)
        awaitMain("the connection") { runBlocking { cast.deviceConnected().first() } == device }
        return device
    }

    /** Cast a URL to the renderer, then pause, seek, set the volume, close and disconnect. */
    @Test
    fun castsAndControlsMediaOnTheRenderer() {
        val cast = renderer.cast
        connect(DeviceType.DLNA)
        cast.castAudioOnline("http://127.0.0.1:9/song.mp3", "Song", "Artist", "http://127.0.0.1:9/cover.jpg", true, false, effects)
        awaitMain("playing") { runBlocking { cast.mediaPlayState().first() }?.isPlaying == true }
        cast.playPauseMedia(true, effects)
        awaitMain("paused") { "AVTransport.Pause" in tv.received() }
        cast.setSeek(Community.SeekingInfo(position = 30_000)) {}
        cast.setVolume(Community.VolumeRequest(0.4))
        awaitMain("the volume") { "RenderingControl.SetVolume 40" in tv.received() }
        cast.closeMedia()
        awaitMain("the stop") { tv.received().let { it.lastIndexOf("AVTransport.Stop") > it.indexOf("RenderingControl.SetVolume 40") } }
        cast.disconnectDevice()
        awaitMain("disconnection") { runBlocking { cast.deviceConnected().first() } == null }

        // In this order, with queries and repeated stops between them.
        val expected = listOf(
            "AVTransport.SetAVTransportURI http://127.0.0.1:9/song.mp3",
            "AVTransport.Play",
            "AVTransport.Pause",
            "AVTransport.Seek 0:00:30",
            "RenderingControl.SetVolume 40",
            "AVTransport.Stop",
        )
        val received = tv.received()
        assertEquals(expected, expected.filterIndexed { i, c -> received.indexOf(c) >= 0 && (i == 0 || received.lastIndexOf(c) > received.indexOf(expected[i - 1])) })
    }

    /** A file on the phone cast to a Roku: the local server serves it and the Roku fetches it. */
    @Test
    fun castsALocalFileThroughTheLocalServer() {
        val context = RuntimeEnvironment.getApplication()
        val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setInetAddress(InetAddress.getLoopbackAddress())
        })
        val file = File(context.cacheDir, "voice memo.mp3").apply { writeBytes(ByteArray(20_000) { it.toByte() }) }
        val uri = Uri.fromFile(file)
        connect(DeviceType.ROKU)

        val url = KtorSever.getUrlVideo(context, uri)
        renderer.cast.castAudioLocal("Voice memo", "mp3", null, null, uri, url)
        awaitMain("the fetch") { tv.fetched().isNotEmpty() }
        assertEquals(listOf("$url 200 20000"), tv.fetched())
    }
}
