/*
 * Drives the SDK from ConnectSDKProvider end to end under Robolectric against a DeviceStandIn,
 * whose received() log records the SSDP, UPnP, ECP and ADB traffic it gets. Each test attaches the
 * shared listener, which turns every callback of interest into an entry of events. It then calls
 * the SDK and waits in awaitMain until the expected entry appears. The main looper is idled by
 * hand inside that wait, so callbacks posted to it run only while a test waits. Results are
 * checked twice: against the listener's events and against the command log of the DeviceStandIn.
 */
package co.garrebex.fluttv

import android.app.Application
import android.os.Looper
import co.garrebex.fluttv.community.Command
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.fluttv.service.firetv.AdbUtils
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.FireTVService
import com.connectsdk.service.config.ServiceDescription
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
    /**
     * Every callback of interest lands here as a Device, TVApp, state, seek or volume object, or
     * as a string such as "connected <name>". A CopyOnWriteArrayList lets the wait predicates
     * iterate it while callbacks add entries from any thread.
     */
    private val events = CopyOnWriteArrayList<Any>()

    /**
     * The allow-connect, is-TV, pair-require and remote-TV callbacks are left empty, so no test
     * can wait on them.
     */
    private val listener = object : Community.ManagerListener {
        override fun notifyAllowConnect(device: Device) {}
        override fun notifyChannelFound(channel: Community.TVApp) { events += channel }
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
        override fun notifyWifiConnecting(isWifi: Boolean) { events += "wifi $isWifi" }
    }

    @Before
    fun startTv() {
        tv = DeviceStandIn()
        // Points SSDP search at loopback and the DeviceStandIn's port, so discovery reaches only
        // it. These fields are static and outlive each test, which is why the Samsung test resets
        // the port after replacing tv.
        SSDPDiscoveryProvider.searchHost = "127.0.0.1"
        SSDPDiscoveryProvider.searchPort = tv.ssdpPort()
    }

    @After
    fun stopTv() = tv.close()

    /** Runs the main looper until [done] holds, for at most ten seconds. */
    private fun awaitMain(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        // Each pass checks the predicate, idles the main looper, then sleeps 20 ms.
        while (!done()) {
            // On timeout the message carries every event and every command received so far, which
            // shows how far the session got.
            assertTrue("timed out waiting for $what; events: $events; tv: ${tv.received()}", System.currentTimeMillis() < until)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun awaitDevice(type: DeviceType): Device {
        // A device counts only if its port string equals the DeviceStandIn's HTTP port. Devices of
        // the same type reported with another port are never picked, and the first match is
        // returned.
        awaitMain("the $type device") { events.any { it is Device && it.deviceType == type && it.port == "${tv.httpPort()}" } }
        return events.filterIsInstance<Device>().first { it.deviceType == type && it.port == "${tv.httpPort()}" }
    }

    /** The app's whole casting session with a DLNA renderer, as ConnectSDKService drives it. */
    @Test
    fun discoversConnectsAndControlsARendererOnThisMachine() {
        val sdk = ConnectSDKProvider.provideConnectSDK(RuntimeEnvironment.getApplication())
        sdk.setManagerListener(listener)
        // Discovery starts only after the SDK has reported Wi-Fi as connected.
        awaitMain("the network state") { "wifi true" in events }
        // The map names a discovery provider for each service. With DeviceType.ALL, the DLNA
        // renderer is expected among the devices found.
        sdk.discover(Community.DeviceFilter(DeviceType.ALL.type,
            mapOf("DLNAService" to "SSDPDiscoveryProvider", "CastService" to "CastDiscoveryProvider")))
        val device = awaitDevice(DeviceType.DLNA)
        assertEquals("Stand-in Renderer", device.name)
        sdk.stopDiscover()

        sdk.connect(device)
        awaitMain("connection") { "connected Stand-in Renderer" in events }
        // The volume is reported once after connecting, and the renderer is expected to give 0.25.
        awaitMain("the volume at connect") { Community.VolumeInfo(0.25) in events }

        sdk.playMedia(Community.PlayMediaRequest("http://127.0.0.1/song.mp3", "audio/mpeg", "Song", "", "", false, false))
        awaitMain("playing") { events.any { it is Community.StateInfo && it.isPlaying == true } }
        sdk.postCommand(Command.PAUSE)
        // Paused means the last non-playing, unfinished state comes after the first playing one. A
        // not-playing state from before playback started therefore cannot satisfy this wait.
        awaitMain("paused") {
            events.indexOfLast { it is Community.StateInfo && it.isPlaying == false && it.isFinish == false } >
                events.indexOfFirst { it is Community.StateInfo && it.isPlaying == true }
        }
        // 30_000 ms goes out as Seek 0:00:30, and 0.4 goes out as SetVolume 40, as the command
        // list at the end checks.
        sdk.seek(Community.SeekingInfo(position = 30_000))
        sdk.setVolume(Community.VolumeRequest(0.4))
        // The reported volume passes through a Float, so the expected event is 0.4f widened to
        // Double, not the literal 0.4.
        awaitMain("volume 0.4") { Community.VolumeInfo(0.4f.toDouble()) in events }
        sdk.postCommand(Command.PLAY)
        // A position event must carry the 180_000 ms duration and a position at or past the 30 s
        // seek.
        awaitMain("position after the seek") {
            events.any { it is Community.SeekingInfo && it.totalMilliSeconds == 180_000L && it.position!! >= 30_000 }
        }

        sdk.disconnect(device)
        awaitMain("disconnection") { "disconnected Stand-in Renderer" in events }

        // Drops discovery traffic and every Get poll, leaving only the commands the session sent,
        // in order. Stop precedes SetAVTransportURI, and Play appears twice: once from playMedia
        // and once from Command.PLAY.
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

    /** A Roku over ECP: its channels, a remote key, a cast URL and the play state its player reports. */
    @Test
    fun controlsARokuAndReportsItsPlayStateToTheApp() {
        val sdk = ConnectSDKProvider.provideConnectSDK(RuntimeEnvironment.getApplication())
        sdk.setManagerListener(listener)
        sdk.discover(Community.DeviceFilter(DeviceType.ROKU.type, emptyMap()))
        val device = awaitDevice(DeviceType.ROKU)
        assertEquals("Stand-in Roku", device.name)

        sdk.connect(device)
        awaitMain("connection") { "connected Stand-in Roku" in events }
        // Each channel arrives through its own notifyChannelFound. The wait holds only when the
        // names, in order, are exactly Netflix then YouTube.
        sdk.listApp()
        awaitMain("the channels") { events.filterIsInstance<Community.TVApp>().map { it.name } == listOf("Netflix", "YouTube") }
        // Command.OK is expected to reach the Roku as the Select key.
        sdk.postCommand(Command.OK)
        sdk.playMedia(Community.PlayMediaRequest("http://127.0.0.1/clip.mp4", "video/mp4", "Clip", "", "", false, false))
        awaitMain("playing") { events.any { it is Community.StateInfo && it.isPlaying == true } }
        // Position events come from polls of the player and must carry the 180_000 ms duration.
        awaitMain("the position") { events.any { it is Community.SeekingInfo && it.totalMilliSeconds == 180_000L } }
        sdk.disconnect(device)
        awaitMain("disconnection") { "disconnected Stand-in Roku" in events }

        val commands = tv.received().filter { it.startsWith("ECP POST") }
        assertEquals(listOf(
            "ECP POST /keypress/Select",
            "ECP POST /keypress/Home",
            "ECP POST /input?t=v&u=http%3A%2F%2F127.0.0.1%2Fclip.mp4&k=Clip",
        ), commands.distinct())
    }

    /** Fire TV discovery (Fling) is not spoken on this machine: the device is built as discovery would. */
    private fun fireTv(): Device {
        // The description carries only address, name and uuid. toDTODevice turns the
        // ConnectableDevice holding a FireTVService into the Device the SDK is given.
        val description = ServiceDescription().apply {
            ipAddress = "127.0.0.1"
            friendlyName = "Stand-in Fire TV"
            uuid = "uuid:fire-tv"
        }
        return ConnectableDevice(description).apply { addService(FireTVService(description)) }.toDTODevice()
    }

    /** A Fire TV through its ADB shell: connect, the installed apps, a key, text, disconnect. */
    @Test
    fun drivesAFireTvThroughItsAdbShell() {
        // withAdb is called before connecting so the DeviceStandIn answers the ADB shell; the
        // refusal test leaves it out.
        tv.withAdb()
        val context = RuntimeEnvironment.getApplication()
        val sdk = ConnectSDKProvider.provideConnectSDK(context)
        sdk.setManagerListener(listener)
        val device = fireTv()
        // Connecting relies on the ADB key the SDK writes under filesDir, so the test waits until
        // readCryptoConfig can read it.
        awaitMain("the ADB key") { AdbUtils.readCryptoConfig(context.filesDir) != null }

        sdk.connect(device)
        awaitMain("connection") { "connected Stand-in Fire TV" in events }
        sdk.listApp()
        // Waits for both apps. Each name checked next is the last dot-separated part of its id, so
        // com.amazon.tv.launcher gives launcher.
        awaitMain("the apps") { events.filterIsInstance<Community.TVApp>().size == 2 }
        // Package paths may hold '=': the id is what follows the last one.
        assertEquals(listOf("com.netflix.ninja" to "ninja", "com.amazon.tv.launcher" to "launcher"),
            events.filterIsInstance<Community.TVApp>().map { it.id to it.name })
        // HOME is expected as Android key code 3. The text is wrapped in single quotes, with its
        // apostrophe written as '\'' so the shell passes it through whole.
        sdk.postCommand(Command.HOME)
        sdk.sendText(Community.SendTextRequest("it's"))
        awaitMain("the text") { tv.received().any { it.startsWith("ADB shell input text") } }
        sdk.disconnect(device)
        awaitMain("disconnection") { "disconnected Stand-in Fire TV" in events }

        // Apps are listed with pm's -3 flag, for third-party packages only, and -f, which adds
        // each package's file path.
        assertEquals(listOf(
            "ADB shell pm list packages -3 -f",
            "ADB shell input keyevent 3",
            "ADB shell input text 'it'\\''s'",
        ), tv.received().filter { it.startsWith("ADB") })
    }

    /** A Samsung TV through its DLNA renderer: found as SAMSUNG, then played to, paused and sought. */
    @Test
    fun castsToASamsungTvThroughItsRenderer() {
        // Replaces the default DeviceStandIn with one built with the Samsung Electronics argument.
        // Only the port is reset, because the search host is already loopback.
        tv.close()
        tv = DeviceStandIn("Samsung Electronics")
        SSDPDiscoveryProvider.searchPort = tv.ssdpPort()
        val sdk = ConnectSDKProvider.provideConnectSDK(RuntimeEnvironment.getApplication())
        sdk.setManagerListener(listener)
        sdk.discover(Community.DeviceFilter(DeviceType.SAMSUNG.type, emptyMap()))
        // awaitDevice is not used here: the SAMSUNG device reports port 8002 rather than the
        // DeviceStandIn's HTTP port, as the next assertion checks.
        awaitMain("the Samsung TV") { events.any { it is Device && it.deviceType == DeviceType.SAMSUNG } }
        val device = events.filterIsInstance<Device>().first { it.deviceType == DeviceType.SAMSUNG }
        assertEquals("8002", device.port)

        sdk.connect(device)
        awaitMain("connection") { "connected Stand-in Renderer" in events }
        sdk.playMedia(Community.PlayMediaRequest("http://127.0.0.1/photo-show.mp4", "video/mp4", "Show", "", "", false, true))
        awaitMain("playing") { events.any { it is Community.StateInfo && it.isPlaying == true } }
        sdk.postCommand(Command.PAUSE)
        sdk.seek(Community.SeekingInfo(position = 61_000))
        // 61_000 ms goes out as Seek 0:01:01, and the wait needs a reported position of exactly
        // 61_000.
        awaitMain("the position after the seek") { events.any { it is Community.SeekingInfo && it.position == 61_000L } }
        sdk.disconnect(device)
        awaitMain("disconnection") { "disconnected Stand-in Renderer" in events }

        // Unlike the plain renderer session, no Stop is expected before SetAVTransportURI, and no
        // volume command or second Play follows.
        assertEquals(listOf(
            "AVTransport.SetAVTransportURI http://127.0.0.1/photo-show.mp4",
            "AVTransport.Play",
            "AVTransport.Pause",
            "AVTransport.Seek 0:01:01",
        ), tv.received().filter { !it.startsWith("SSDP") && !it.contains(".Get") })
    }

    /** A Fire TV whose ADB shell does not answer: the app hears that the connection failed. */
    @Test
    fun reportsAFireTvWhoseShellRefusesTheConnection() {
        // This test never calls withAdb, so the Fire TV's ADB shell does not answer. The key is
        // still awaited, so connect is not attempted before it exists.
        val context = RuntimeEnvironment.getApplication()
        val sdk = ConnectSDKProvider.provideConnectSDK(context)
        sdk.setManagerListener(listener)
        awaitMain("the ADB key") { AdbUtils.readCryptoConfig(context.filesDir) != null }
        sdk.connect(fireTv())
        awaitMain("the failure") { events.any { it is String && it.startsWith("failed") } }
        // The failure must come without any connected event at all.
        assertTrue(events.none { it is String && it.startsWith("connected") })
    }

    /** Chromecast discovery reports other services' devices but not DLNA renderers. */
    @Test
    fun chromecastDiscoveryLeavesOutDlnaRenderers() {
        val sdk = ConnectSDKProvider.provideConnectSDK(RuntimeEnvironment.getApplication())
        sdk.setManagerListener(listener)
        // Both providers are SSDP, so the renderer and the Roku are both announced, yet only the
        // Roku may become a Device.
        sdk.discover(Community.DeviceFilter(DeviceType.CHROMECAST.type,
            mapOf("DLNAService" to "SSDPDiscoveryProvider", "RokuService" to "SSDPDiscoveryProvider")))
        awaitDevice(DeviceType.ROKU)
        // Finding the Roku alone is not enough. At least four SSDP entries in the log show that
        // discovery also reached the renderer before the absence of a DLNA device is checked.
        awaitMain("the renderer's description") { tv.received().count { it.startsWith("SSDP") } >= 4 }
        sdk.stopDiscover()
        assertTrue(events.none { it is Device && it.deviceType == DeviceType.DLNA })
    }

    /** A live stream on a Roku has no duration: it plays on, reported live, and is never taken as finished. */
    @Test
    fun keepsALiveRokuStreamPlaying() {
        val sdk = ConnectSDKProvider.provideConnectSDK(RuntimeEnvironment.getApplication())
        sdk.setManagerListener(listener)
        sdk.discover(Community.DeviceFilter(DeviceType.ROKU.type, emptyMap()))
        val device = awaitDevice(DeviceType.ROKU)
        sdk.connect(device)
        awaitMain("connection") { "connected Stand-in Roku" in events }
        sdk.playMedia(Community.PlayMediaRequest("http://127.0.0.1/live/news.m3u8", "video/mp4", "News", "", "", false, false))
        // The state for the .m3u8 stream must report isLive as well as playing.
        awaitMain("playing live") { events.any { it is Community.StateInfo && it.isPlaying == true && it.isLive == true } }
        // Counts the media-player polls so far, then waits for three more. Across those polls, no
        // state may report the stream as finished.
        val queries = tv.received().count { it == "ECP GET /query/media-player" }
        awaitMain("three more polls") { tv.received().count { it == "ECP GET /query/media-player" } >= queries + 3 }
        assertTrue(events.none { it is Community.StateInfo && it.isFinish == true })
    }

    /** A new SDK searching for the stand-in's renderer and its Roku. */
    private fun discoverRendererAndRoku(): ConnectSDK {
        val sdk = ConnectSDKProvider.provideConnectSDK(RuntimeEnvironment.getApplication())
        // The listener is the shared one, so discovery's Device entries stay in events for the
        // steps that follow.
        sdk.setManagerListener(listener)
        sdk.discover(Community.DeviceFilter(DeviceType.ALL.type,
            mapOf("DLNAService" to "SSDPDiscoveryProvider", "RokuService" to "SSDPDiscoveryProvider")))
        return sdk
    }

    /**
     * Each song is audio/mpeg at a loopback URL named after it, with the name as its title.
     */
    private fun song(name: String) = Community.PlayMediaRequest("http://127.0.0.1/$name.mp3", "audio/mpeg", name, "", "", false, false)

    /** Songs played in turn on a renderer: each one reports that it plays, then its positions. */
    @Test
    fun reportsPlayStateAndPositionsForEachSongPlayedInTurn() {
        val sdk = discoverRendererAndRoku()
        sdk.connect(awaitDevice(DeviceType.DLNA))
        awaitMain("connection") { "connected Stand-in Renderer" in events }
        for (name in listOf("first", "second")) {
            // from marks where this song's events start, so the first song's reports cannot
            // satisfy the second song's wait. Each song needs a playing state and at least three
            // positions with the 180_000 ms duration.
            val from = events.size
            sdk.playMedia(song(name))
            awaitMain("$name: playing, then positions") {
                val since = events.drop(from)
                since.any { it is Community.StateInfo && it.isPlaying == true } &&
                    since.count { it is Community.SeekingInfo && it.totalMilliSeconds == 180_000L } >= 3
            }
        }
    }

    /** After a disconnect, neither the renderer nor the Roku is sent a command or polled again. */
    @Test
    fun aDisconnectedDeviceGetsNoMoreCommandsOrPolls() {
        val sdk = discoverRendererAndRoku()
        // Both devices are awaited before the loop. Each is then connected, played to and
        // disconnected in turn.
        for (device in listOf(awaitDevice(DeviceType.DLNA), awaitDevice(DeviceType.ROKU))) {
            sdk.connect(device)
            awaitMain("connection") { "connected ${device.name}" in events }
            val from = events.size
            sdk.playMedia(song("song"))
            awaitMain("playing") { events.drop(from).any { it is Community.StateInfo && it.isPlaying == true } }
            sdk.disconnect(device)
            awaitMain("disconnection") { "disconnected ${device.name}" in events }
            // Lets in-flight replies and posted callbacks finish before the counts are taken, so
            // late answers to earlier requests are not blamed on the calls below.
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idle()
            val heard = tv.received().size
            val reported = events.size
            // Each of these calls would reach the device if it were still attached. The loop below
            // then runs the looper for 2.5 s to give them time to do so.
            sdk.postCommand(Command.PLAY_PAUSE)
            sdk.seek(Community.SeekingInfo(position = 10_000))
            sdk.setVolume(Community.VolumeRequest(0.1))
            sdk.playMedia(song("after"))
            val until = System.currentTimeMillis() + 2_500
            while (System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            // Afterwards only SSDP traffic may reach the DeviceStandIn, and no state or position
            // event may reach the listener.
            assertEquals(emptyList<String>(), tv.received().drop(heard).filter { !it.startsWith("SSDP") })
            assertEquals(emptyList<Any>(), events.drop(reported).filter { it is Community.SeekingInfo || it is Community.StateInfo })
        }
    }

    /** A Roku that goes away while it plays: its failing play-state polls do not crash the app. */
    @Test
    fun aRokuThatGoesAwayWhilePlayingDoesNotCrashTheApp() {
        val crashes = CopyOnWriteArrayList<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // Swaps the JVM-wide handler for one that collects uncaught exceptions from any thread.
        // The finally block restores the previous handler so later tests are unaffected.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val sdk = discoverRendererAndRoku()
            sdk.connect(awaitDevice(DeviceType.ROKU))
            awaitMain("connection") { "connected Stand-in Roku" in events }
            sdk.playMedia(song("song"))
            awaitMain("playing") { events.any { it is Community.StateInfo && it.isPlaying == true } }
            // Closing tv while the Roku plays makes its play-state polls fail; the 2.5 s sleep
            // gives them time to run.
            tv.close()
            Thread.sleep(2_500)
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    /** A pause on a Roku (its Play key) is reported as not playing. */
    @Test
    fun aRokuPauseReportsNotPlaying() {
        val sdk = discoverRendererAndRoku()
        sdk.connect(awaitDevice(DeviceType.ROKU))
        awaitMain("connection") { "connected Stand-in Roku" in events }
        sdk.playMedia(song("song"))
        awaitMain("playing") { events.any { it is Community.StateInfo && it.isPlaying == true } }
        sdk.postCommand(Command.PAUSE)
        // Uses the same ordering check as the DLNA session: a non-playing, unfinished state must
        // come after the first playing one.
        awaitMain("paused") {
            events.indexOfLast { it is Community.StateInfo && it.isPlaying == false && it.isFinish == false } >
                events.indexOfFirst { it is Community.StateInfo && it.isPlaying == true }
        }
    }
}
