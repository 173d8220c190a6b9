/*
 * Adopts a Bluetooth device as the output: stores it, re-registers the volume observer on Main,
 * then disconnects any connected network device.
 */
package co.garrebex.speakerconnect.connectmanager.connectsdk

import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun ConnectSDKService.handleBluetoothDevice(device: BluetoothDevice) {
    Timber.tag(TAG)
    Timber.d("BluetoothDevice: $device")
    bluetoothDevice = device
    withContext(Dispatchers.Main) {
        getVolumeDevice()
    }
    if (_deviceConnected.value != null) {
        disconnectDevice()
    }
}
