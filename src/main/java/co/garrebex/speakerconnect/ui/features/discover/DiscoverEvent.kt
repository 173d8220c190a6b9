/*
 * Closed set of discover-screen updates, each carrying at most one value, except
 * ClearListDiscover, which carries none.
 */
package co.garrebex.speakerconnect.ui.features.discover

import android.bluetooth.BluetoothDevice
import co.garrebex.fluttv.community.Device

sealed class DiscoverEvent {
    data class UpdateDeviceDiscover(val devices: List<Device>): DiscoverEvent()

    object  ClearListDiscover: DiscoverEvent()

    data class UpdateWifiDisconnect(val isWifiDisconnect: Boolean): DiscoverEvent()

    /**
     * Null is an allowed payload here and for UpdateBluetoothDevice.
     */
    data class UpdateDeviceConnectedCurrent(val device: Device?): DiscoverEvent()

    /**
     * Plain classes like this one compare by identity and lack the data classes' copy.
     */
    class UpdateBluetoothTurnOn(val bluetoothTurnOn: Boolean): DiscoverEvent()

    class UpdateBluetoothDevice(val bluetoothDevice: BluetoothDevice?): DiscoverEvent()

    class UpdateConnectSuccess(val isConnectSuccess: Boolean): DiscoverEvent()
}
