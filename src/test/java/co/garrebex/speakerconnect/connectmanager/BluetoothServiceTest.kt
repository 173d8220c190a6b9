package co.garrebex.speakerconnect.connectmanager

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import co.garrebex.speakerconnect.di.AppGraph
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BluetoothServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val graph = AppGraph(app)

    private fun idle() {
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun await(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < until) idle()
    }

    private fun power(state: Int) = app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state))

    private fun connection(device: BluetoothDevice, previous: Int, state: Int) = app.sendBroadcast(
        Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
            .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_CONNECTION_STATE, previous)
            .putExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, state)
    )

    private fun speaker(address: String) = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).also {
        shadowOf(it).setName("Speaker $address")
    }

    /** The adapter's power and connections reach the app's flows; a failed connect leaves no device. */
    @Test
    fun followsPowerAndConnections() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val bluetooth = graph.bluetoothUseCase
        graph.connectSDKApi
        bluetooth.initBluetooth()
        val on = { runBlocking { bluetooth.getBluetoothTurnOn().first() } }
        val device = { runBlocking { bluetooth.getDeviceConnected().first() } }

        power(BluetoothAdapter.STATE_OFF)
        idle()
        assertEquals(false, on())
        power(BluetoothAdapter.STATE_ON)
        idle()
        assertEquals(true, on())

        val first = speaker("00:11:22:33:44:01")
        val second = speaker("00:11:22:33:44:02")
        val observers = { shadowOf(app.contentResolver).getContentObservers(Settings.System.CONTENT_URI).toList() }
        connection(first, BluetoothAdapter.STATE_CONNECTING, BluetoothAdapter.STATE_CONNECTED)
        idle()
        assertEquals(first, device())
        await { observers().isNotEmpty() }
        val firstObservers = observers()
        connection(second, BluetoothAdapter.STATE_CONNECTING, BluetoothAdapter.STATE_CONNECTED)
        idle()
        assertEquals(second, device())
        // The cast service watches the volume of the current device only.
        await { observers() != firstObservers }
        assertEquals(1, observers().size)

        connection(second, BluetoothAdapter.STATE_CONNECTED, BluetoothAdapter.STATE_DISCONNECTED)
        idle()
        assertNull(device())
        connection(first, BluetoothAdapter.STATE_CONNECTING, BluetoothAdapter.STATE_DISCONNECTED)
        idle()
        assertNull(device())

        connection(first, BluetoothAdapter.STATE_CONNECTING, BluetoothAdapter.STATE_CONNECTED)
        idle()
        power(BluetoothAdapter.STATE_OFF)
        idle()
        assertEquals(false, on())
        assertNull(device())
    }
}
