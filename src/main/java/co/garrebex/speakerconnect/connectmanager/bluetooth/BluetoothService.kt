/*
 * Keeps Bluetooth power and the connected device in two StateFlows, which start as false and null.
 * initBluetooth creates a BluetoothConnectionReceiver with this service as its BluetoothEvent
 * listener, registers it and then reads the adapter's current state. After that, the overridden
 * BluetoothEvent callbacks update the flows, and bluetoothTurnOn() and bluetoothDeviceConnect()
 * expose them read-only. Connection outcomes are also reported through AnalyticHelper.
 */
package co.garrebex.speakerconnect.connectmanager.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.IntentFilter

import co.garrebex.speakerconnect.broadcast.BluetoothConnectionReceiver
import co.garrebex.speakerconnect.broadcast.BluetoothEvent
import co.garrebex.speakerconnect.data.analytics.AnalyticHelper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import logging.Logger

class BluetoothService(private val context: Context): BluetoothApi, BluetoothEvent {
    private val TAG = "BluetoothService"
    private val _bluetoothTurnOn = MutableStateFlow(false)
    private val _bluetoothDeviceConnect = MutableStateFlow<BluetoothDevice?>(null)
    private var bluetoothConnectionReceiver: BluetoothConnectionReceiver? = null
    /**
     * Registered together with the receiver in register(), so the receiver gets adapter on/off
     * changes and connection-state changes.
     */
    val filter = IntentFilter().apply {
        addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED")
    }

    private fun getBluetoothDefault() {
        // With no default adapter this returns early, and both flows keep their initial false and
        // null.
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return
        if (!adapter.isEnabled) {
            _bluetoothTurnOn.value = false
        } else {
            _bluetoothTurnOn.value = true
            val devices = adapter.bondedDevices
            // Each bonded device that reports connected sends its own success event, and the flow
            // keeps the last one checked. For example, with A and B both connected, B remains.
            devices.forEach {
                if (isBluetoothConnected(it)) {
                    AnalyticHelper.sendEventConnectBLESuccess(
                        it.name,
                        "CONNECT_SCREEN",
                        "USER_ACTION"
                    )
                    _bluetoothDeviceConnect.value = it
                }
            }
        }
    }

    // BluetoothDevice.isConnected is hidden, so it is called through reflection
    private fun isBluetoothConnected(device: BluetoothDevice): Boolean {
        return try {
            val method = device.javaClass.getMethod("isConnected")
            return method.invoke(device) as Boolean
        } catch (e: Exception) {
            // Any reflection or cast failure is rethrown, so it propagates out through
            // getBluetoothDefault and initBluetooth.
            throw IllegalStateException(e)
        }
    }

    private fun register() {
        context.registerReceiver(bluetoothConnectionReceiver, filter)
    }

    override fun bluetoothConnectError(device: BluetoothDevice) {
        AnalyticHelper.sendEventConnectBLEFailed(
            device.name,
            "CONNECT_SCREEN",
            "USER_ACTION"
        )
    }

    override fun bluetoothConnecting(device: BluetoothDevice) {
        AnalyticHelper.sendEventConnectBLESuccess(
            device.name,
            "CONNECT_SCREEN",
            "USER_ACTION"
        )
        _bluetoothDeviceConnect.value = device
        Logger.tag(TAG)
        Logger.debug("Bluetooth connecting: ${device.name}")
    }

    override fun bluetoothDeviceConnect(): Flow<BluetoothDevice?> {
        return _bluetoothDeviceConnect.asStateFlow()
    }

    /**
     * Clears the device flow to null regardless of which device the event names.
     */
    override fun bluetoothDisconnected(device: BluetoothDevice) {
        _bluetoothDeviceConnect.value = null
        Logger.tag(TAG)
        Logger.debug("Bluetooth disconnect: ${device.name}")
    }

    override fun bluetoothTurnOn(isOn: Boolean) {
        _bluetoothTurnOn.value = isOn
        Logger.tag(TAG)
        Logger.debug("Bluetooth state: $isOn")
        // Turning Bluetooth off also clears the connected device, so observers never see a device
        // while the adapter is off.
        if(!isOn){
            _bluetoothDeviceConnect.value = null
        }
    }

    override fun bluetoothTurnOn(): Flow<Boolean> {
        return _bluetoothTurnOn.asStateFlow()
    }

    override fun initBluetooth() {
        // The null check makes repeat calls no-ops, so the receiver is registered only once. It is
        // built before register() so registerReceiver gets a non-null instance, and the current
        // state is read afterwards.
        if(bluetoothConnectionReceiver == null){
            Logger.tag(TAG)
            Logger.debug("Bluetooth init")
            bluetoothConnectionReceiver = BluetoothConnectionReceiver(this)
            register()
            getBluetoothDefault()
        }
    }

    fun unregister(){
        context.unregisterReceiver(bluetoothConnectionReceiver)
    }
}
