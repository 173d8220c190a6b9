package co.garrebex.speakerconnect.connectmanager.connectsdk

import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import zu.a_2

/**
 * Volume is read on the main thread after the new device is stored; any cast connection still open
 * is then dropped.
 */
internal suspend fun ConnectSDKService.handleBluetoothDevice(device: BluetoothDevice) {
    a_2.a.g(TAG)
    a_2.a.b("BluetoothDevice: $bluetoothDevice")
    bluetoothDevice = device
    withContext(Dispatchers.Main) {
        getVolumeDevice()
    }
    if (_deviceConnected.value != null) {
        disconnectDevice()
    }
}
