/*
 * Declares the Bluetooth contract: one setup call, then two observable state streams.
 */
package co.garrebex.speakerconnect.connectmanager.bluetooth

import android.bluetooth.BluetoothDevice

import kotlinx.coroutines.flow.Flow

interface BluetoothApi {
    fun initBluetooth()
    fun bluetoothDeviceConnect(): Flow<BluetoothDevice?>
    fun bluetoothTurnOn(): Flow<Boolean>
}
