package co.garrebex.speakerconnect.ui.features.discover

import android.app.Application
import android.bluetooth.BluetoothDevice
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.speakerconnect.connectmanager.bluetooth.BluetoothApi
import co.garrebex.speakerconnect.connectmanager.connectsdk.ConnectSDKApi
import co.garrebex.speakerconnect.data.repository.ConnectSDKRepositoryImp
import co.garrebex.speakerconnect.data.repository.recordingApi
import co.garrebex.speakerconnect.domain.usecase.BluetoothUseCase
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscoverViewModelTest {
    /**
     * Each entry is one ConnectSDKApi call, name and arguments; Bluetooth calls go to their own
     * list and are not counted.
     */
    private val calls = CopyOnWriteArrayList<Pair<String, List<Any?>>>()
    private val found = MutableStateFlow<List<Device>>(emptyList())
    /**
     * Bluetooth starts on, so a device chosen now has to wait.
     */
    private val bluetoothOn = MutableStateFlow(true)
    private val viewModel = DiscoverViewModel(
        ConnectSDKUseCase(ConnectSDKRepositoryImp(recordingApi<ConnectSDKApi>(calls, mapOf(
            "wifiConnecting" to MutableStateFlow(true),
            "getDeviceFound" to found,
            "deviceConnected" to MutableStateFlow<Device?>(null),
        )))),
        BluetoothUseCase(recordingApi<BluetoothApi>(mutableListOf(), mapOf(
            "bluetoothDeviceConnect" to MutableStateFlow<BluetoothDevice?>(null),
            "bluetoothTurnOn" to bluetoothOn,
        ))),
    )
    private val tv = Device("uuid:1", "Living room TV", DeviceType.DLNA, "127.0.0.1", "8080")

    /**
     * How many calls named [call] were recorded so far.
     */
    private fun sent(call: String) = calls.count { it.first == call }

    /** Switching from a Bluetooth speaker: the TV is connected once Bluetooth goes off, and only then. */
    @Test
    fun theChosenDeviceConnectsOnceBluetoothIsOff() {
        found.value = listOf(tv)
        ComposeNodes.await("the found device listed") { viewModel.viewState.value.listDevices == listOf(tv) }
        // By the time the list shows, the view model has started discovery exactly once.
        assertEquals(1, sent("discover"))

        viewModel.postAction(DiscoverAction.DisconnectBluetoothAndConnectDevice(tv))
        ComposeNodes.idle()
        // With Bluetooth still on, nothing is connected even after the main looper idles.
        assertEquals(0, sent("connectDevice"))
        bluetoothOn.value = false
        ComposeNodes.await("the connection") { sent("connectDevice") == 1 }
        // Only names ending in Device are kept: the cast disconnect goes out first, then the
        // connect.
        assertEquals(listOf("disconnectDevice", "connectDevice"), calls.map { it.first }.filter { it.endsWith("Device") })

        // Bluetooth going on and off again later does not reconnect the device chosen before.
        bluetoothOn.value = true
        // Each toggle is awaited in the view state, so the flow change was seen before
        // connectDevice is counted again.
        ComposeNodes.await("Bluetooth on") { viewModel.viewState.value.bluetoothTurnOn }
        bluetoothOn.value = false
        ComposeNodes.await("Bluetooth off") { !viewModel.viewState.value.bluetoothTurnOn }
        assertEquals(1, sent("connectDevice"))
    }
}
