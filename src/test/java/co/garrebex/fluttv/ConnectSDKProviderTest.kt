package co.garrebex.fluttv

import android.app.Application
import android.os.Looper
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.service.DeviceType
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.DeviceStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectSDKProviderTest {
    private lateinit var tv: DeviceStandIn
    private val events = CopyOnWriteArrayList<Any>()

    private val listener = object : Community.ManagerListener {
        override fun notifyAllowConnect(device: Device) {}
        override fun notifyChannelFound(channel: Community.TVApp) {}
        override fun notifyConnectionFailed(message: String?) { events += "failed $message" }
        override fun notifyDeviceConnected(deviceArg: Device) { events += "connected ${deviceArg.name}" }
        override fun notifyDeviceDisconnected(device: Device?) { events += "disconnected ${device?.name}" }
        override fun notifyDeviceFound(deviceArg: Device) { events += deviceArg }
        override fun notifyIsTV(isTV: Boolean) {}
        override fun notifyMediaPlayState(infoArg: Community.StateInfo) { events += infoArg }
        override fun notifyMediaSeeking(infoArg: Community.SeekingInfo) { events += infoArg }
        override fun notifyPairRequire(index: Int) {}
        override fun notifyRemoteTV(ipAddress: String) {}
        override fun notifyVolumeState(infoArg: Community.VolumeInfo) { events += infoArg }
        override fun notifyWifiConnecting(isWifi: Boolean) {}
    }

    @Before
    fun startTv() {
        tv = DeviceStandIn()
        SSDPDiscoveryProvider.searchHost = "127.0.0.1"
        SSDPDiscoveryProvider.searchPort = tv.ssdpPort()
    }

    @After
    fun stopTv() = tv.close()

    /** Runs the main looper until [done] holds, for at most ten seconds. */
    private fun awaitMain(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out waiting for $what; events: $events; tv: ${tv.received()}", System.currentTimeMillis() < until)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The app's whole casting session with a DLNA renderer, as ConnectSDKService drives it. */
    @Test
    fun discoversConnectsAndControlsARendererOnThisMachine() {
        val sdk = ConnectSDKProvider.provideConnectSDK(RuntimeEnvironment.getApplication())
        sdk.setManagerListener(listener)
        sdk.discover(Community.DeviceFilter(DeviceType.ALL.type,
            mapOf("DLNAService" to "SSDPDiscoveryProvider", "CastService" to "CastDiscoveryProvider")))
        awaitMain("the renderer") { events.any { it is Device } }
        val device = events.filterIsInstance<Device>().single()
        assertEquals(DeviceType.DLNA, device.deviceType)
        assertEquals("Stand-in Renderer", device.name)
        sdk.stopDiscover()

        sdk.connect(device)
        awaitMain("connection") { "connected Stand-in Renderer" in events }
        awaitMain("the volume at connect") { Community.VolumeInfo(0.25) in events }

        sdk.playMedia(Community.PlayMediaRequest("http://127.0.0.1/song.mp3", "audio/mpeg", "Song", "", "", false, false))
        awaitMain("playing") { events.any { it is Community.StateInfo && it.isPlaying == true } }
        sdk.postCommand(Command.PAUSE)
        awaitMain("paused") {
            events.indexOfLast { it is Community.StateInfo && it.isPlaying == false && it.isFinish == false } >
                events.indexOfFirst { it is Community.StateInfo && it.isPlaying == true }
        }
        sdk.seek(Community.SeekingInfo(position = 30_000))
        sdk.setVolume(Community.VolumeRequest(0.4))
        awaitMain("volume 0.4") { Community.VolumeInfo(0.4f.toDouble()) in events }
        sdk.postCommand(Command.PLAY)
        awaitMain("position after the seek") {
            events.any { it is Community.SeekingInfo && it.totalMilliSeconds == 180_000L && it.position!! >= 30_000 }
        }

        sdk.disconnect(device)
        awaitMain("disconnection") { "disconnected Stand-in Renderer" in events }

        val commands = tv.received().filter { !it.startsWith("SSDP") && !it.contains(".Get") }
        assertEquals(listOf(
            "AVTransport.Stop",
            "AVTransport.SetAVTransportURI http://127.0.0.1/song.mp3",
            "AVTransport.Play",
            "AVTransport.Pause",
            "AVTransport.Seek 0:00:30",
            "RenderingControl.SetVolume 40",
            "AVTransport.Play",
        ), commands)
    }
}
