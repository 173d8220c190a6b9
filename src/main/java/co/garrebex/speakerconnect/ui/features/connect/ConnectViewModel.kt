/*
 * Merges the Bluetooth and SDK connections into one ConnectState. Two IO coroutines each collect a
 * connected-device flow, posting an event that stores the device and then one that recomputes
 * isConnect, which onEventTriggered applies as state copies.
 */
package co.garrebex.speakerconnect.ui.features.connect

import androidx.lifecycle.viewModelScope
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.domain.usecase.BluetoothUseCase
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ConnectViewModel(
    private val connectSDKUseCase: ConnectSDKUseCase,
    private val bluetoothUseCase: BluetoothUseCase
) : BaseViewModel<ConnectState, ConnectEvent, ConnectAction>() {
    init {
        // collectLatest drops the work for an older device once a newer one arrives.
        viewModelScope.launch(Dispatchers.IO) {
            bluetoothUseCase.getDeviceConnected().collectLatest { device ->
                postEvent(ConnectEvent.UpdateBluetoothDevice(device))
                // Posted after the device update because the recompute reads the stored devices;
                // posted before it, isConnect would use the old value.
                postEvent(ConnectEvent.UpdateIsConnectDevice)
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            connectSDKUseCase.deviceConnected().collectLatest { device ->
                device?.let {
                    postEvent(ConnectEvent.UpdateConnectSDKDevice(it))
                } ?: postEvent(ConnectEvent.UpdateConnectSDKDevice(null))

                postEvent(ConnectEvent.UpdateIsConnectDevice)
            }
        }


    }

    override fun processAction(action: ConnectAction) {

    }

    override fun initState(): ConnectState {
        return ConnectState()
    }

    override fun onEventTriggered(event: ConnectEvent) {
        when (event) {
            is ConnectEvent.UpdateBluetoothDevice -> {
                setState(viewState.value.copy(bluetoothDevice = event.bluetoothDevice))
            }

            is ConnectEvent.UpdateConnectSDKDevice -> {
                setState(viewState.value.copy(connectSDKDevice = event.device))
            }

            ConnectEvent.UpdateIsConnectDevice -> {
                val currentState = viewState.value
                // True if either transport has a device: Bluetooth null with an SDK device gives
                // true, and both null gives false.
                val isConnect =
                    currentState.bluetoothDevice != null || currentState.connectSDKDevice != null
                setState(currentState.copy(isConnect = isConnect))
            }
        }
    }

}
