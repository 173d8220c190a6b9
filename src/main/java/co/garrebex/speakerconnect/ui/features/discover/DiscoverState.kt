/*
 * Immutable state holder extending BaseState; update its fields with copy() rather than by
 * mutation.
 */
package co.garrebex.speakerconnect.ui.features.discover

import android.bluetooth.BluetoothDevice
import co.garrebex.fluttv.community.Device
import co.garrebex.speakerconnect.base.BaseState

/**
 * The defaults give an empty device list, no current or Bluetooth device, and every flag false.
 */
data class DiscoverState(
    val listDevices: List<Device> = ArrayList(),
    val deviceCurrent: Device? = null,
    val isWifiDisconnect: Boolean = false,
    val isConnectSuccess: Boolean = false,
    val bluetoothDevice: BluetoothDevice? = null,
    val bluetoothTurnOn: Boolean = false,
) : BaseState()
