package co.garrebex.speakerconnect.ui.features.discover

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.provider.Settings
import co.garrebex.mlsearchkit.mlyoutubemusic.MLYoutubeMusic
import co.garrebex.mlsearchkit.utils.MLSearchHosts
import co.garrebex.speakerconnect.connectmanager.connectsdk.ConnectSDKService
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import co.garrebex.speakerconnect.ui.features.RunningApp
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A bonded Bluetooth speaker chosen on Discover as a user does, then a chart song on home's Music tab. */
class BluetoothSpeakerScreenTest : RunningApp() {
    /** The app's ConnectSDKService, whose own player plays for a Bluetooth speaker. */
    private fun service() = singleton("provideConnectApiProvider") as ConnectSDKService

    @Test
    fun aChartSongPlaysOnThePhonesPlayerFromTheWebStandInInItsHttpsForm() {
        // Ends the test early, passing, where the object store cannot open; storeOpens asserts
        // that the machine's architecture is the cause.
        if (!storeOpens()) return
        val app = RuntimeEnvironment.getApplication()
        // Granted before the app starts, so its Bluetooth calls are allowed from the first.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val speaker = adapter.getRemoteDevice("00:11:22:33:44:01").also { shadowOf(it).setName("Stand-in Speaker") }
        shadowOf(adapter).setBondedDevices(setOf(speaker))
        // The first chart entry for the default locale's country: the name waited for and tapped
        // on home later.
        val song = MLYoutubeMusic.chartsMusic(Locale.getDefault().country).first().name!!
        home()

        // Home's connect status -> the brand picker's Continue -> the paywall a free user closes -> Discover.
        ComposeNodes.click("Select device to connect")
        ComposeNodes.await("the brand picker") { ComposeNodes.shows("Continue") }
        ComposeNodes.click("Continue")
        ComposeNodes.await("the paywall") { ComposeNodes.shows("Subscribe Now") }
        // 3.5 seconds outlasts the paywall's three-second delay before its close mark shows, which
        // clickLast then taps.
        ComposeNodes.settle(3500)
        ComposeNodes.clickLast()
        ComposeNodes.await("Discover") { ComposeNodes.shows("BLUETOOTH DEVICES") }
        // Discover's Bluetooth row opens the system's Bluetooth settings, where the speaker is connected (A2DP).
        ComposeNodes.click("Bluetooth")
        // The row only starts the settings activity; the connection is then made by hand below.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        // Device and A2DP state are set before the broadcast, so whatever the app reads when it
        // receives it is already connected.
        shadowOf(speaker).setConnected(true)
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.A2DP, BluetoothAdapter.STATE_CONNECTED)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, speaker)
            .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_CONNECTION_STATE, BluetoothAdapter.STATE_CONNECTING)
            .putExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_CONNECTED))
        ComposeNodes.await("the speaker connected") { ComposeNodes.shows("Stand-in Speaker") && ComposeNodes.shows("Connected") }
        // Back from Discover returns to home.
        activity.onBackPressedDispatcher.onBackPressed()

        ComposeNodes.await("home's charts") { ComposeNodes.shows(song) }
        ComposeNodes.click(song)
        // Polls the service's own player: for a Bluetooth speaker nothing is cast.
        ComposeNodes.await("the song playing on the phone's player") { service().exoPlayer?.isPlaying == true }
        val uri = service().exoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString()
        assertTrue(uri, uri.startsWith(MLSearchHosts.server!!.replace("http:", "https:")))
    }
}
