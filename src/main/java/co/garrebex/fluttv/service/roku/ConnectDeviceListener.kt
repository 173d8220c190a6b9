/*
 * Turns Connect SDK connection callbacks into the single result of a connect request. A ready
 * device is stored on the repository and its services are set up before the Single succeeds with
 * true. Connection failure, disconnection and a pairing request each end it with a distinct
 * exception instead. Connection failures are also reported to Flutter through flutterApi when it
 * is set.
 */
package co.garrebex.fluttv.service.roku

import android.util.Log
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.serviceClass
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.ConnectFailedException
import co.garrebex.fluttv.error.DeviceDisconnectedException
import co.garrebex.fluttv.error.PairingRequiredException
import co.garrebex.fluttv.community.LogText
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.command.ServiceCommandError
import io.reactivex.rxjava3.core.SingleEmitter

internal class ConnectDeviceListener(
    private val repository: RokuRepository,
    private val emitter: SingleEmitter<Boolean>
) : ConnectableDeviceListener {

    override fun onCapabilityUpdated(
        device: ConnectableDevice?,
        added: MutableList<String>?,
        removed: MutableList<String>?
    ) {
        Log.i("RokuRepository", "onCapabilityUpdated")
    }

    override fun onConnectionFailed(device: ConnectableDevice?, error: ServiceCommandError?) {
        Log.e("RokuRepository", "onConnectionFailed: ${error?.message}")
        // The Flutter error carries the category connect_device_fail, the SDK message as its cause
        // when there is one, and the device and its service class when the device is known.
        val channelError = Community.ConnectionError().apply { category = "connect_device_fail"; error?.let { cause = it.message } }
        device?.let { channelError.device = device.toDTODevice(); channelError.serviceType = device.serviceClass }
        repository.flutterApi?.notifyConnectionError(channelError)
        try {
            // tryOnError returns false instead of raising when the Single is already finished or
            // disposed, so a failure after the result was delivered is dropped.
            emitter.tryOnError(ConnectFailedException())
        } catch (e: Exception) {
            Log.i("RokuRepository", "onConnectionFailed: onError: ${e.message}")
        }
    }

    override fun onDeviceDisconnected(device: ConnectableDevice?) {
        LogText.appendAndLog(StringBuilder("onDeviceDisconnected: "), device?.toString(), "RokuRepository")
        // A Single.create emitter counts as disposed once it has delivered a result, so a
        // disconnect after a successful connect is only logged.
        if (!emitter.isDisposed) {
            LogText.appendAndLog(StringBuilder("notify onDeviceDisconnected: "), device?.toString(), "RokuRepository")
            emitter.onError(DeviceDisconnectedException())
        }
    }

    override fun onDeviceReady(device: ConnectableDevice?) {
        Log.d("RokuRepository", "connect onDeviceReady: $device")
        // This is assigned before the null check, so a null device clears any previously connected
        // one.
        repository.connectedDevice = device
        if (device == null) {
            emitter.onError(ConnectFailedException())
            return
        }
        // Services are set up before onSuccess, so subscribers see a repository that already holds
        // this device's services.
        repository.setUpServices(device)
        emitter.onSuccess(true)
    }

    override fun onPairingRequired(
        device: ConnectableDevice?,
        service: DeviceService?,
        pairingType: DeviceService.PairingType?
    ) {
        Log.i("RokuRepository", "onPairingRequired: ${device?.toString()} pairingType: $pairingType")
        try {
            emitter.tryOnError(PairingRequiredException())
        } catch (e: Exception) {
            Log.i("RokuRepository", "onDeviceDisconnected: onError: ${e.message}")
        }
    }
}
