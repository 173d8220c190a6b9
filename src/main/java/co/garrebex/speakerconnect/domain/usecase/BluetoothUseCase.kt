/*
 * Passes Bluetooth state and setup calls straight to BluetoothApi, returning whatever it returns,
 * with no logic of its own.
 */
package co.garrebex.speakerconnect.domain.usecase

import co.garrebex.speakerconnect.connectmanager.bluetooth.BluetoothApi

class BluetoothUseCase(
    private val bluetoothApi: BluetoothApi
) {
    fun getDeviceConnected() = bluetoothApi.bluetoothDeviceConnect()

    fun getBluetoothTurnOn() = bluetoothApi.bluetoothTurnOn()

    fun initBluetooth() = bluetoothApi.initBluetooth()
}
