package co.garrebex.speakerconnect.ui.features.connect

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
    @Test
    fun connectedWhileACastDeviceOrABluetoothSpeakerIs() {
        val cast = MutableStateFlow<Device?>(null)
        val speaker = MutableStateFlow<BluetoothDevice?>(null)
        val connect = ConnectViewModel(
            ConnectSDKUseCase(ConnectSDKRepositoryImp(recordingApi<ConnectSDKApi>(mutableListOf(), mapOf("deviceConnected" to cast)))),
            BluetoothUseCase(recordingApi<BluetoothApi>(mutableListOf(), mapOf("bluetoothDeviceConnect" to speaker))),
        )
        ComposeNodes.settle()
        assertFalse(connect.viewState.value.isConnect)

        cast.value = Device("uuid:1", "Living room TV", DeviceType.DLNA, "127.0.0.1", "8080")
        ComposeNodes.await("connected to the TV") { connect.viewState.value.isConnect }
        cast.value = null
        ComposeNodes.await("the TV gone") { !connect.viewState.value.isConnect }
        speaker.value = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
        ComposeNodes.await("connected to the speaker") { connect.viewState.value.isConnect }
    }
}
