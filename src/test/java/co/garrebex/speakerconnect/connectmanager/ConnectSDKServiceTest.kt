/*
 * Checks the cast service end to end: DLNA control of a renderer, a local file cast to a Roku
 * through the app's local server, and local playback with an equalizer for a Bluetooth speaker.
 * Each test makes a RendererOnThisMachine, whose tv records the commands it receives and the files
 * it fetches, and closes it afterwards. connect() runs discovery, picks the device on this test's
 * port, stops discovery and waits for the connection. Every call is followed by awaitMain before
 * the next one. FiveBandEqualizer replaces Robolectric's Equalizer shadow in the last test, so the
 * player's bands have a level range and center frequencies to read.
 */
package co.garrebex.speakerconnect.connectmanager

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.media.audiofx.Equalizer
import android.net.Uri
import android.net.wifi.WifiManager
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.speakerconnect.AppProcessRunner
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.data.sound_effect.Preset
import co.garrebex.speakerconnect.data.sound_effect.PresetType
import co.garrebex.speakerconnect.ui.features.discover.DiscoverAction
import co.garrebex.speakerconnect.ui.features.discover.DiscoverViewModel
import co.garrebex.speakerconnect.ui.features.RunningApp
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.di.RendererOnThisMachine
import co.garrebex.speakerconnect.server.KtorSever
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import com.connectsdk.service.RokuService
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Optional
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowEqualizer
import org.robolectric.shadows.ShadowWifiInfo

/** A phone's five-band equalizer (60 Hz to 14 kHz, ±15 dB); Robolectric's knows its band count only. */
@Implements(Equalizer::class)
class FiveBandEqualizer : ShadowEqualizer() {
    /**
     * Answers a query by comparing its raw bytes with the encoded forms of the two queries this
     * shadow knows; any other query goes to Robolectric's shadow.
     */
    override fun getDefaultParameter(parameter: ByteBuffer): Optional<ByteBuffer> {
        // Native byte order on both sides, so queries and replies match byte for byte.
        fun bytes(size: Int) = ByteBuffer.allocate(size).order(ByteOrder.nativeOrder())
        // The level-range query is the single int 1.
        val levelRange = bytes(4).putInt(1).array()
        // Centers in milliHertz: 60_000 is 60 Hz and 14_000_000 is 14 kHz.
        val centers = listOf(60_000, 230_000, 910_000, 3_600_000, 14_000_000)
        return when {
            // ByteBuffer equality compares the remaining bytes, so a wrapped array matches a query
            // with the same content. The reply holds two shorts, -1500 then 1500, and is flipped
            // so it reads from the start.
            parameter == ByteBuffer.wrap(levelRange) -> Optional.of(bytes(4).putShort(-1500).putShort(1500).flip())
            // The center frequency (parameter 3) of a band, in milliHertz.
            else -> centers.indices.firstOrNull { parameter == ByteBuffer.wrap(bytes(8).putInt(3).putInt(it).array()) }
                ?.let { Optional.of(bytes(4).putInt(centers[it]).flip()) } ?: super.getDefaultParameter(parameter)
        }
    }
}

@RunWith(AppProcessRunner::class)
@Config(application = SpeakerConnectApplication::class)
class ConnectSDKServiceTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun webStandIn() = RendererOnThisMachine.webStandIn()
    }

    private lateinit var renderer: RendererOnThisMachine
    /**
     * A getter, so it reads the renderer made for the current test and not one captured when the
     * test object was constructed.
     */
    private val tv get() = renderer.tv
    /**
     * The effects argument used where a test casts with no preset.
     */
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
            // Initialised with the application before getInstance is called on the next line.
            DiscoveryManager.init(RuntimeEnvironment.getApplication())
            // Roku devices are then found over SSDP.
            DiscoveryManager.getInstance().registerDeviceService(RokuService::class.java, SSDPDiscoveryProvider::class.java)
        }
        cast.discover()
        // Discovery also remembers the stand-ins of earlier tests: this one is on this port.
        val mine = { found: Device -> found.deviceType == type && found.port == "${tv.httpPort()}" }
        // Each check reads the current list of found devices afresh from the flow.
        awaitMain("the $type device") { runBlocking { cast.getDeviceFound().first() }.any(mine) }
        // Read again after the wait to take the matching device itself.
        val device = runBlocking { cast.getDeviceFound().first() }.first(mine)
        cast.stopDiscover()
        cast.connectDevice(device)
        // Counts as connected only when deviceConnected()'s current value is this same device.
        awaitMain("the connection") { runBlocking { cast.deviceConnected().first() } == device }
        return device
    }

    /** Cast a URL to the renderer, then pause, seek, set the volume, close and disconnect. */
    @Test
    fun castsAndControlsMediaOnTheRenderer() {
        val cast = renderer.cast
        connect(DeviceType.DLNA)
        // The song and cover addresses are never fetched for content here; only the commands the
        // renderer receives are checked.
        cast.castAudioOnline("http://127.0.0.1:9/song.mp3", "Song", "Artist", "http://127.0.0.1:9/cover.jpg", true, false, effects)
        // A null play state counts as not playing.
        awaitMain("playing") { runBlocking { cast.mediaPlayState().first() }?.isPlaying == true }
        cast.playPauseMedia(true, effects)
        // tv.received() lists the control commands the renderer got as strings, such as
        // "AVTransport.Pause".
        awaitMain("paused") { "AVTransport.Pause" in tv.received() }
        // 30_000 becomes "Seek 0:00:30" in the expected list, so positions are in milliseconds.
        cast.setSeek(Community.SeekingInfo(position = 30_000)) {}
        // A volume of 0.4 reaches the renderer as SetVolume 40, on a 0 to 100 scale.
        cast.setVolume(Community.VolumeRequest(0.4))
        awaitMain("the volume") { "RenderingControl.SetVolume 40" in tv.received() }
        cast.closeMedia()
        // Waits for a Stop that comes after SetVolume 40, since the list may already hold earlier
        // Stops.
        awaitMain("the stop") { tv.received().let { it.lastIndexOf("AVTransport.Stop") > it.indexOf("RenderingControl.SetVolume 40") } }
        cast.disconnectDevice()
        // Disconnected once the flow's current value is null.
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
        // Keeps each expected command that appears in received and whose last occurrence comes
        // after the first occurrence of the command before it. The result equals expected only
        // when all six arrive in this order. For example, Stop passes if any Stop follows the
        // first SetVolume 40, even when earlier Stops exist.
        assertEquals(expected, expected.filterIndexed { i, c -> received.indexOf(c) >= 0 && (i == 0 || received.lastIndexOf(c) > received.indexOf(expected[i - 1])) })
    }

    /** A file on the phone cast to a Roku: the local server serves it and the Roku fetches it. */
    @Test
    fun castsALocalFileThroughTheLocalServer() {
        val context = RuntimeEnvironment.getApplication()
        val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The Wi-Fi address is set to loopback, so the address built for the local server points
        // at this machine.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setInetAddress(InetAddress.getLoopbackAddress())
        })
        // 20_000 bytes, each one its index cut to a byte, so the served length can be checked.
        val file = File(context.cacheDir, "voice memo.mp3").apply { writeBytes(ByteArray(20_000) { it.toByte() }) }
        val uri = Uri.fromFile(file)
        connect(DeviceType.ROKU)

        val url = KtorSever.getUrlVideo(context, uri)
        renderer.cast.castAudioLocal("Voice memo", "mp3", null, null, uri, url)
        awaitMain("the fetch") { tv.fetched().isNotEmpty() }
        // Exactly one fetch, logged as URL, status and byte count: the whole 20000 bytes with
        // status 200.
        assertEquals(listOf("$url 200 20000"), tv.fetched())
        // A file beside it that was not handed to the server is not served.
        val other = File(context.cacheDir, "notes.txt").apply { writeText("notes") }
        // Built like url, but with the other file's encoded file URI as the last path part.
        val otherUrl = url.substringBeforeLast('/') + "/" + Uri.encode(Uri.fromFile(other).toString())
        // The server answers 404 for a file it was never given.
        assertEquals(404, (URL(otherUrl).openConnection() as HttpURLConnection).responseCode)
    }

    /** With a Bluetooth speaker and no TV, a song plays on the phone's player, its preset's bands on the player's equalizer. */
    @Test
    @Config(shadows = [FiveBandEqualizer::class])
    fun playsOnTheLocalPlayerForABluetoothSpeakerWithThePresetOnItsEqualizer() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // Registration makes the app follow the connection broadcast sent below.
        renderer.viewModel<DiscoverViewModel>().postAction(DiscoverAction.RegisterBluetooth)
        val speaker = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:01").also { shadowOf(it).setName("Speaker") }
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, speaker)
            .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_CONNECTION_STATE, BluetoothAdapter.STATE_CONNECTING)
            .putExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_CONNECTED))
        // ConnectSDKService, the app's one, follows the connected speaker.
        val service = RunningApp.singleton("provideConnectApiProvider")
        // The field is read afresh on each check until it holds this speaker.
        awaitMain("the speaker") { service.javaClass.getDeclaredField("bluetoothDevice").apply { isAccessible = true }.get(service) == speaker }
        // Each band of the preset goes to the player's nearest band, a later one over an earlier.
        val bands = Preset.defaultPreset().bands.map {
            when (it.hz) { 125 -> it.copy(value = 50f); 16000 -> it.copy(value = -40f); else -> it }
        }
        val preset = Preset(idPreset = null, name = "Mine", bands = bands, sortOrder = 0, type = PresetType.Customize.type)
        renderer.cast.castAudioOnline("https://127.0.0.1:9/song.mp3", "Song", "Artist", null, true, false, EffectArgs(preset, null, false))
        val equalizer = { service.javaClass.getDeclaredField("equalizer").apply { isAccessible = true }.get(service) as Equalizer? }
        // With the nearest-band rule, 125 Hz lands on band 0 (60 Hz is 65 Hz away, 230 Hz is 105
        // Hz away) and 16000 Hz lands on band 4 (14 kHz), which gives the expected list.
        awaitMain("the bands on the player's equalizer") {
            // A band not yet written has no level to read.
            runCatching { equalizer()?.let { eq -> (0 until 5).map { eq.getBandLevel(it.toShort()).toInt() } } }.getOrNull() == listOf(750, 0, 0, 0, -600)
        }
        // The equalizer is also switched on, not only given levels.
        assertEquals(true, equalizer()!!.enabled)
    }
}
