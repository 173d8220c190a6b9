/*
 * Events for the connect screen: a new Bluetooth or SDK device, null when there is none, and a
 * request to recompute the connected flag.
 */
package co.garrebex.speakerconnect.ui.features.connect

import android.bluetooth.BluetoothDevice
import co.garrebex.fluttv.community.Device

sealed class ConnectEvent {
    data class UpdateBluetoothDevice(val bluetoothDevice: BluetoothDevice?) : ConnectEvent()
    data class UpdateConnectSDKDevice(val device: Device?) : ConnectEvent()
    object UpdateIsConnectDevice : ConnectEvent()
}
