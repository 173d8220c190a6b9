/*
 * Feeds Connect SDK discovery events into an RxJava stream of Device DTOs while keeping the
 * repository's listDevice in step. Added and updated devices must pass isValid before they are
 * emitted. Removals go to Flutter through flutterApi instead of the stream. A discovery failure
 * ends the stream with the SDK's error while it still has a subscriber.
 */
package co.garrebex.fluttv.service.roku

import android.util.Log
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.equalWith
import co.garrebex.fluttv.community.serviceClass
import co.garrebex.fluttv.community.isValid
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.community.LogText
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.command.ServiceCommandError
import io.reactivex.rxjava3.core.ObservableEmitter

internal class DiscoveryListener(
    private val repository: RokuRepository, private val emitter: ObservableEmitter<Device>
) : DiscoveryManagerListener {

    override fun onDeviceAdded(manager: DiscoveryManager?, device: ConnectableDevice?) {
        LogText.appendAndLog(StringBuilder("onDeviceAdded: "), device?.toString(), "RokuRepository")
        device?.let {
            if (it.isValid) {
                // Devices accepted by checkSpecialDevice are stored and emitted. Any other valid
                // device is emitted without being stored, and only when its service class is
                // neither DLNAService nor DIALService.
                if (repository.checkSpecialDevice(device)) {
                    repository.listDevice.add(device)
                    emitter.onNext(device.toDTODevice())
                } else if (device.serviceClass != "DLNAService" && device.serviceClass != "DIALService") {
                    emitter.onNext(device.toDTODevice())
                }
            }
        }
    }

    override fun onDeviceRemoved(manager: DiscoveryManager?, device: ConnectableDevice?) {
        LogText.appendAndLog(StringBuilder("onDeviceRemoved: "), device?.toString(), "RokuRepository")
        device?.let {
            // Flutter is notified even when the device was not in listDevice.
            repository.listDevice.remove(device)
            repository.flutterApi?.notifyDeviceRemoved(device.toDTODevice())
        }
    }

    override fun onDeviceUpdated(manager: DiscoveryManager?, device: ConnectableDevice?) {
        LogText.appendAndLog(StringBuilder("onDeviceUpdated: "), device?.toString(), "RokuRepository")
        device?.let {
            // Updates for RokuService devices are neither stored nor emitted here.
            if (it.isValid && it.serviceClass != "RokuService") {
                // replace the first known entry for this device in place, or append it
                val indexRemove = repository.listDevice.indexOfFirst { item -> item.equalWith(device) }
                if (indexRemove != -1) {
                    repository.listDevice.removeAt(indexRemove)
                    repository.listDevice.add(indexRemove, device)
                } else {
                    repository.listDevice.add(it)
                }
                emitter.onNext(it.toDTODevice())
            }
        }
    }

    override fun onDiscoveryFailed(manager: DiscoveryManager?, error: ServiceCommandError?) {
        Log.e("RokuRepository", "onDiscoveryFailed: ${error?.message}")
        // A null error is ignored and the stream stays open. The isDisposed check keeps a late
        // failure from being signalled to a subscriber that has already left.
        error?.let {
            if (!emitter.isDisposed) {
                emitter.onError(error)
            }
        }
    }
}
