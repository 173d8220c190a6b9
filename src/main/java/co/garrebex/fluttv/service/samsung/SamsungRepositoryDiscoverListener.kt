/*
 * Filters devices found by Connect SDK discovery and emits each one it keeps to an
 * ObservableEmitter as a Device. Samsung devices, and devices that repository.checkExistDevice
 * accepts, are also added to repository.listDevice, and removal callbacks take them out again.
 * Other devices are emitted without being tracked, except entries whose service class is
 * DLNAService or DIALService, which are dropped. A discovery failure with a non-null error ends
 * the stream.
 */
package co.garrebex.fluttv.service.samsung

import android.util.Log
import io.reactivex.rxjava3.core.ObservableEmitter
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.deviceType
import co.garrebex.fluttv.community.serviceClass
import co.garrebex.fluttv.service.DeviceType
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.command.ServiceCommandError
import org.json.JSONObject

internal class SamsungRepositoryDiscoverListener(
    private val repository: SamsungRepository,
    private val emitter: ObservableEmitter<Device>,
) : DiscoveryManagerListener {
    private val tag = "SamsungRepository"

    override fun onDeviceAdded(manager: DiscoveryManager?, device: ConnectableDevice?) {
        Log.d(tag, "onDeviceAdded: ${device}")
        // Example: a non-DIAL device with manufacturer "Samsung Electronics" and a non-blank
        // friendly name takes the first branch, because the manufacturer is lowercased before the
        // search for samsung.
        if (device != null) {
            // samsung
            if (device.deviceType != DeviceType.DIAL &&
                !device.manufacturer.isNullOrBlank() && device.manufacturer.lowercase()
                    .contains("samsung") && !device.friendlyName.isNullOrBlank()
            ) {
                repository.listDevice.add(device)
                // Samsung entries are announced with type SAMSUNG, port string 8002, empty extra
                // strings and an empty JSONObject rather than the device's own JSON.
                emitter.onNext(
                    Device(
                        device.id,
                        device.friendlyName.orEmpty(),
                        DeviceType.SAMSUNG,
                        device.ipAddress,
                        "8002",
                        "",
                        "",
                        JSONObject(),
                    )
                )
            } else if (repository.checkExistDevice(device)) {
                // Devices that pass checkExistDevice are tracked and emitted as NONE with port
                // 8060, plus the device's manufacturer, service class, model fields and JSON.
                repository.listDevice.add(device)
                emitter.onNext(
                    Device(
                        device.id,
                        device.friendlyName.orEmpty(),
                        DeviceType.NONE,
                        device.ipAddress,
                        "8060",
                        device.manufacturer ?: "",
                        device.serviceClass,
                        device.modelNumber ?: "",
                        device.modelName ?: "",
                        device.toJSONObject(),
                    )
                )
            } else {
                // other
                if (device.serviceClass == "DLNAService" || device.serviceClass == "DIALService") {
                    // A DLNA or DIAL entry that matched neither branch above produces no event at
                    // all.
                    return
                }
                // This payload matches the checkExistDevice branch, but the device is not added to
                // listDevice.
                emitter.onNext(
                    Device(
                        device.id,
                        device.friendlyName.orEmpty(),
                        DeviceType.NONE,
                        device.ipAddress,
                        "8060",
                        device.manufacturer ?: "",
                        device.serviceClass,
                        device.modelNumber ?: "",
                        device.modelName ?: "",
                        device.toJSONObject(),
                    )
                )
            }
        }
    }

    override fun onDeviceUpdated(manager: DiscoveryManager?, device: ConnectableDevice?) {
        Log.d(tag, "onDeviceUpdated: $device")
    }

    override fun onDeviceRemoved(manager: DiscoveryManager?, device: ConnectableDevice?) {
        Log.d(tag, "onDeviceRemoved: $device")
        device?.let {
            // Removal only shrinks the tracked list; nothing is emitted downstream.
            repository.listDevice.remove(it)
        }
    }

    override fun onDiscoveryFailed(manager: DiscoveryManager?, error: ServiceCommandError?) {
        Log.e(tag, "onDiscoveryFailed: ${error?.message}")
        // A null error is only logged and leaves the stream open; a non-null error ends the stream
        // unless it is already disposed.
        error?.let {
            if (!emitter.isDisposed) {
                emitter.onError(it)
            }
        }
    }
}
