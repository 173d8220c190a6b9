/*
 * Turns Connect SDK connection callbacks for one device into a single Boolean result on a
 * SingleEmitter. When the device is ready, the listener stores it on the repository, sets up its
 * services and emits true. When the connection fails, it reports a connection-error record through
 * the repository's Flutter API, if one is set, and then signals ConnectFailedException.
 * Disconnect, pairing and capability callbacks are only logged and never touch the emitter.
 */
package co.garrebex.fluttv.service.samsung

import android.util.Log
import io.reactivex.rxjava3.core.SingleEmitter
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.serviceClass
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.ConnectFailedException
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.command.ServiceCommandError

internal class SamsungRepositoryConnectListener(
    private val repository: SamsungRepository,
    private val emitter: SingleEmitter<Boolean>,
) : ConnectableDeviceListener {
    private val tag = "SamsungRepository"

    override fun onDeviceReady(device: ConnectableDevice?) {
        Log.d(tag, "connect onDeviceReady: $device")
        // The device is stored even when it is null, so a null ready callback clears any device
        // stored earlier before the error is emitted.
        repository.connectedDevice = device
        if (device != null) {
            // Service setup is started before subscribers hear of the success.
            repository.setUpServices(device)
            emitter.onSuccess(true)
        } else {
            emitter.onError(ConnectFailedException())
        }
    }

    override fun onDeviceDisconnected(device: ConnectableDevice?) {
        Log.d(tag, "onDeviceDisconnected: $device")
    }

    override fun onPairingRequired(
        device: ConnectableDevice?,
        service: DeviceService?,
        pairingType: DeviceService.PairingType?,
    ) {
        Log.d(tag, "onPairingRequired: $device")
    }

    override fun onConnectionFailed(device: ConnectableDevice?, error: ServiceCommandError?) {
        Log.e(tag, "onConnectionFailed: ${error?.message}")
        // The record's category is always connect_device_fail; cause is filled only for a non-null
        // error, and device and serviceType only for a non-null device.
        val errorDTO = Community.ConnectionError().apply {
            category = "connect_device_fail"
            error?.let {
                cause = it.message
            }
            device?.let {
                this.device = it.toDTODevice()
                serviceType = it.serviceClass
            }
        }
        repository.flutterApi?.notifyConnectionError(errorDTO)
        // The Flutter notification goes out first, and the emitter error follows even when
        // flutterApi is null.
        emitter.onError(ConnectFailedException())
    }

    override fun onCapabilityUpdated(
        device: ConnectableDevice?,
        added: List<String?>?,
        removed: List<String?>?,
    ) {
        Log.i(tag, "onCapabilityUpdated")
    }
}
