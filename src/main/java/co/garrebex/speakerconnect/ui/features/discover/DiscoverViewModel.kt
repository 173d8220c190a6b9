/*
 * Runs a device discovery screen. At construction it starts discovery and collects five flows from
 * the two use cases: Wi-Fi state, found devices, the connected device, the Bluetooth device and
 * Bluetooth power. Each emission becomes an event, and events only copy values into the state,
 * while actions call the use cases. The Bluetooth power collector and the
 * DisconnectBluetoothAndConnectDevice action share _deviceTemp: the action stores a device, and
 * the collector reconnects to it once Bluetooth reports off.
 */
package co.garrebex.speakerconnect.ui.features.discover

import androidx.lifecycle.viewModelScope
import co.garrebex.fluttv.community.Device
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.domain.usecase.BluetoothUseCase
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DiscoverViewModel(
    private val connectSDKUseCase: ConnectSDKUseCase,
    private val bluetoothUseCase: BluetoothUseCase,
) : BaseViewModel<DiscoverState, DiscoverEvent, DiscoverAction>() {

    // Device to reconnect to once Bluetooth has been turned off
    private var _deviceTemp: Device? = null
    /**
     * Discovery is started before the collectors are launched, and both live as long as
     * viewModelScope.
     */
    init {

        connectSDKUseCase.discover()
        connect()
    }

    private fun connect() {
        viewModelScope.launch(Dispatchers.IO) {
            // When Wi-Fi drops, the list is also cleared so stale devices are not shown. When
            // Wi-Fi returns, only the flag is reset, and the list is refilled by the next
            // found-device emission.
            connectSDKUseCase.wifiConnecting().collectLatest { isWifiConnecting ->
                if (!isWifiConnecting) {
                    postEvent(DiscoverEvent.UpdateWifiDisconnect(true))
                    postEvent(DiscoverEvent.ClearListDiscover)
                } else {
                    postEvent(DiscoverEvent.UpdateWifiDisconnect(false))
                }
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            connectSDKUseCase.getDeviceFound().collectLatest {
                // Any found-device emission is taken as a sign the network is back, so a set
                // disconnect flag is cleared before the list is replaced.
                if (viewState.value.isWifiDisconnect) {
                    postEvent(DiscoverEvent.UpdateWifiDisconnect(false))
                }
                postEvent(DiscoverEvent.UpdateDeviceDiscover(it))
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            connectSDKUseCase.deviceConnected().collectLatest {
                // A null emission means no device is connected, and both fields are reset together
                // so deviceCurrent and isConnectSuccess stay in step.
                if (it != null) {
                    postEvent(DiscoverEvent.UpdateDeviceConnectedCurrent(it))
                    postEvent(DiscoverEvent.UpdateConnectSuccess(true))
                } else {
                    postEvent(DiscoverEvent.UpdateDeviceConnectedCurrent(null))
                    postEvent(DiscoverEvent.UpdateConnectSuccess(false))
                }
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            bluetoothUseCase.getDeviceConnected().collectLatest {
                postEvent(DiscoverEvent.UpdateBluetoothDevice(it))
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            bluetoothUseCase.getBluetoothTurnOn().collectLatest {
                postEvent(DiscoverEvent.UpdateBluetoothTurnOn(it))
                // Fires on the first Bluetooth-off emission while _deviceTemp is set. Only
                // DisconnectBluetoothAndConnectDevice assigns it; it is cleared once used.
                if (!it && _deviceTemp != null) {
                    _deviceTemp?.let { device ->
                        _deviceTemp = null
                        postAction(
                            DiscoverAction.DisconnectAndConnectDevice(
                                deviceConnect = device
                            )
                        )
                    }

                }
            }
        }
    }

    override fun initState(): DiscoverState {
        return DiscoverState()
    }

    override fun onEventTriggered(event: DiscoverEvent) {
        when (event) {
            is DiscoverEvent.UpdateDeviceDiscover ->
                setState(viewState.value.copy(listDevices = event.devices))
            // A new empty list replaces the old one instead of clearing it in place.
            DiscoverEvent.ClearListDiscover ->
                setState(viewState.value.copy(listDevices = mutableListOf()))

            is DiscoverEvent.UpdateDeviceConnectedCurrent ->{
                // Media is closed only when moving away from an existing device to a different
                // value, including null. Setting the first device, or posting the same device
                // again, leaves media open.
                if (viewState.value.deviceCurrent != null && viewState.value.deviceCurrent != event.device) {
                    connectSDKUseCase.closeMedia()
                }
                setState(viewState.value.copy(deviceCurrent = event.device))
            }

            is DiscoverEvent.UpdateWifiDisconnect ->
                setState(viewState.value.copy(isWifiDisconnect = event.isWifiDisconnect))

            is DiscoverEvent.UpdateConnectSuccess ->
                setState(viewState.value.copy(isConnectSuccess = event.isConnectSuccess))

            is DiscoverEvent.UpdateBluetoothDevice ->
                setState(viewState.value.copy(bluetoothDevice = event.bluetoothDevice))

            is DiscoverEvent.UpdateBluetoothTurnOn ->
                setState(viewState.value.copy(bluetoothTurnOn = event.bluetoothTurnOn))
        }
    }

    override fun processAction(action: DiscoverAction) {
        when (action) {
            is DiscoverAction.ActionConnectDevice ->
                connectSDKUseCase.connectDevice(action.device)

            DiscoverAction.ActionDisconnectDevice ->{
                connectSDKUseCase.disconnectDevice()
            }

            is DiscoverAction.DisconnectAndConnectDevice -> {
                // The state is reset at once, then disconnect is posted before connect, so the old
                // device is released before the new one is requested.
                postEvent(DiscoverEvent.UpdateDeviceConnectedCurrent(null))
                postEvent(DiscoverEvent.UpdateConnectSuccess(false))
                postAction(DiscoverAction.ActionDisconnectDevice)
                postAction(DiscoverAction.ActionConnectDevice(action.deviceConnect))
            }

            DiscoverAction.StopDiscover -> {
                connectSDKUseCase.stopDiscover()
            }

            is DiscoverAction.DisconnectBluetoothAndConnectDevice -> {
                // This only stores the device. The connection is made later by the Bluetooth power
                // collector when it sees Bluetooth off; until then, nothing happens.
                _deviceTemp = action.deviceConnect
            }

            DiscoverAction.RegisterBluetooth -> {
                bluetoothUseCase.initBluetooth()
            }
        }
    }
}
