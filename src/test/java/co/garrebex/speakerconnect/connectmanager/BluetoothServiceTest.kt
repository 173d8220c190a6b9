/*
 * Checks that Bluetooth broadcasts reach DiscoverViewModel's state, in the app's process with its
 * real Application. Each test gets a fresh RendererOnThisMachine, closed afterwards, and asks it
 * for the view model. The helpers send the broadcasts for adapter power and connection changes.
 * The test waits with renderer.awaitMain for each state change before sending the next broadcast,
 * so events reach the app in a fixed order.
 */
package co.garrebex.speakerconnect.connectmanager

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import co.garrebex.speakerconnect.AppProcessRunner
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.di.RendererOnThisMachine
import co.garrebex.speakerconnect.ui.features.discover.DiscoverAction
import co.garrebex.speakerconnect.ui.features.discover.DiscoverViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AppProcessRunner::class)
@Config(application = SpeakerConnectApplication::class)
class BluetoothServiceTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun webStandIn() = RendererOnThisMachine.webStandIn()
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var renderer: RendererOnThisMachine

    @Before
    fun start() {
        renderer = RendererOnThisMachine()
    }

    @After
    fun stop() {
        renderer.close()
    }

    /**
     * Only the new state is sent, with no previous-state extra.
     */
    private fun power(state: Int) = app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state))

    private fun connection(device: BluetoothDevice, previous: Int, state: Int) = app.sendBroadcast(
        Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
            .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_CONNECTION_STATE, previous)
            .putExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, state)
    )

    /**
     * Each call names the device after its address, for example "Speaker 00:11:22:33:44:01".
     */
    private fun speaker(address: String) = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).also {
        shadowOf(it).setName("Speaker $address")
    }

    /** The adapter's power and connections reach the Discover screen's state; a failed connect leaves no device. */
    @Test
    fun followsPowerAndConnections() {
        // Granted before registering, because Bluetooth connection calls need BLUETOOTH_CONNECT on
        // recent Android versions.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val discover = renderer.viewModel<DiscoverViewModel>()
        // postAction only queues the action for the main thread, so registration takes effect
        // while the test waits below.
        discover.postAction(DiscoverAction.RegisterBluetooth)
        // These lambdas read the current state each time they are called, so every await sees
        // fresh values.
        val on = { discover.viewState.value.bluetoothTurnOn }
        val device = { discover.viewState.value.bluetoothDevice }
        val await = renderer::awaitMain

        power(BluetoothAdapter.STATE_ON)
        await("Bluetooth on") { on() }

        val first = speaker("00:11:22:33:44:01")
        val second = speaker("00:11:22:33:44:02")
        // toList copies the observers of Settings.System, where the volume watch registers, so
        // snapshots can be compared.
        val observers = { shadowOf(app.contentResolver).getContentObservers(Settings.System.CONTENT_URI).toList() }
        connection(first, BluetoothAdapter.STATE_CONNECTING, BluetoothAdapter.STATE_CONNECTED)
        await("the first speaker") { device() == first }
        await("the volume watch") { observers().isNotEmpty() }
        // A snapshot of the first device's observers, used to tell when they are replaced.
        val firstObservers = observers()
        connection(second, BluetoothAdapter.STATE_CONNECTING, BluetoothAdapter.STATE_CONNECTED)
        await("the second speaker") { device() == second }
        // The cast service watches the volume of the current device only.
        await("the volume watch of the second") { observers() != firstObservers }
        // Exactly one observer remains after the switch, so the first device's watch was removed
        // and not kept beside the new one.
        assertEquals(1, observers().size)

        connection(second, BluetoothAdapter.STATE_CONNECTED, BluetoothAdapter.STATE_DISCONNECTED)
        await("no speaker") { device() == null }
        // A connecting-to-disconnected change for a device that is not current must not bring the
        // first speaker back.
        connection(first, BluetoothAdapter.STATE_CONNECTING, BluetoothAdapter.STATE_DISCONNECTED)
        // Nothing changes here, so there is no condition to wait for. A fixed pause and then a
        // drained main looper give the broadcast time to be handled before the check.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(device())

        connection(first, BluetoothAdapter.STATE_CONNECTING, BluetoothAdapter.STATE_CONNECTED)
        await("the first speaker again") { device() == first }
        // Turning the adapter off also clears the device, with no disconnect broadcast sent.
        power(BluetoothAdapter.STATE_OFF)
        await("Bluetooth off, with no speaker") { !on() && device() == null }
    }
}
