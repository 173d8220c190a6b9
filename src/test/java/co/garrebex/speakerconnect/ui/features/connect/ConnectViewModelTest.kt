package co.garrebex.speakerconnect.ui.features.connect

import android.app.Application
import android.bluetooth.BluetoothDevice
import co.garrebex.fluttv.community.Device
import co.garrebex.speakerconnect.connectmanager.bluetooth.BluetoothApi
import co.garrebex.speakerconnect.connectmanager.connectsdk.ConnectSDKApi
import co.garrebex.speakerconnect.data.repository.ConnectSDKRepositoryImp
import co.garrebex.speakerconnect.data.repository.recordingApi
import co.garrebex.speakerconnect.domain.usecase.BluetoothUseCase
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothDevice

/** The connection state the screens read to choose between the brand picker and the player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectViewModelTest {
    /** A Bluetooth speaker counts as a connection too (a cast device's is DiscoverScreenTest's, through home's status). */
    @Test
    fun connectedWhileABluetoothSpeakerIs() {
        val speaker = MutableStateFlow<BluetoothDevice?>(null)
        // The cast device flow stays null, so only the Bluetooth speaker can make isConnect true.
        val connect = ConnectViewModel(
            ConnectSDKUseCase(ConnectSDKRepositoryImp(recordingApi<ConnectSDKApi>(mutableListOf(), mapOf("deviceConnected" to MutableStateFlow<Device?>(null))))),
            BluetoothUseCase(recordingApi<BluetoothApi>(mutableListOf(), mapOf("bluetoothDeviceConnect" to speaker))),
        )
        // Lets the view model collect its flows first, so the false read below is of computed
        // state.
        ComposeNodes.settle()
        assertFalse(connect.viewState.value.isConnect)
        // Any non-null BluetoothDevice in the flow stands for a connected speaker.
        speaker.value = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
        ComposeNodes.await("connected to the speaker") { connect.viewState.value.isConnect }
    }
}
