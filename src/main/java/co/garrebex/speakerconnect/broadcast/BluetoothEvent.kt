/*
 * Each callback receives the device concerned, except bluetoothTurnOn, which gets the adapter's
 * new power state.
 */
package co.garrebex.speakerconnect.broadcast

import android.bluetooth.BluetoothDevice

// What BluetoothConnectionReceiver reports
interface BluetoothEvent {
    fun bluetoothConnectError(device: BluetoothDevice)
    fun bluetoothConnecting(device: BluetoothDevice)
    fun bluetoothDisconnected(device: BluetoothDevice)
    fun bluetoothTurnOn(isOn: Boolean)
}
