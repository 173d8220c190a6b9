/*
 * Wraps the shared Connect SDK DiscoveryManager to find devices on the local network and turn them
 * into Device values for callers. initContext calls DiscoveryManager.init, which the getInstance
 * calls here rely on. discover registers device services on its first use, replaces any earlier
 * listener with a new one, and starts the manager. Each valid device found goes into the caller's
 * listDevice list and is mapped to a Device by its type and manufacturer. Removal events drop the
 * device from the list and report its IP address to the manager listener, and stopDiscover stops
 * the shared manager.
 */
package co.garrebex.fluttv.service.all

import android.content.Context
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.LogText
import co.garrebex.fluttv.community.deviceType
import co.garrebex.fluttv.community.getPort
import co.garrebex.fluttv.community.serviceClass
import co.garrebex.fluttv.community.isValid
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.fluttv.service.firetv.AdbUtils
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.discovery.DiscoveryProvider
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import com.connectsdk.service.DeviceService
import com.connectsdk.service.RokuService
import com.connectsdk.service.command.ServiceCommandError
import org.json.JSONObject
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber
import java.util.Locale

/**
 * The list is owned by the caller and shared with it; discover clears it and the discovery
 * listener adds and removes entries.
 */
class AllRepository(
    private val listDevice: MutableList<ConnectableDevice>
) {
    /**
     * Makes initContext run its setup only once per repository.
     */
    private var wasInitialized = false
    /**
     * Null means no services have been registered yet; once discover has run this is set, and
     * later calls skip registration even if they pass a different services map.
     */
    private var currentDeviceType: DeviceType? = null
    private var managerListener: Community.ManagerListener? = null
    /**
     * Remembers the latest listener so the next subscription can detach it before attaching its
     * own.
     */
    private var discoveryListener: DiscoveryManagerListener? = null

    private fun checkExistDevice(device: ConnectableDevice): Boolean {
        return when {
            device.serviceClass == "DIALService" && device.manufacturer != null && device.manufacturer.lowercase(
                Locale.ROOT
            ).contains("vizio") -> true
            device.serviceClass == "DIALService" && device.manufacturer != null && device.manufacturer.lowercase(
                Locale.ROOT
            ).contains("google") -> true

            device.serviceClass == "DIALService" && device.manufacturer == null -> false

            device.serviceClass == "DIALService" && device.manufacturer != null && device.manufacturer.lowercase(
                Locale.ROOT
            ).contains("samsung")
            -> false

            else -> {
                listDevice.add(device)
                false
            }
        }
    }

    private fun registerDeviceService(deviceType: DeviceType, services: Map<String, String>) {
        if (currentDeviceType == null) {
            // Registration runs before discover starts the manager, so the first search already
            // covers these services.
            run {
                if (services.isEmpty()) {
                    DiscoveryManager.getInstance()
                        .registerDeviceService(RokuService::class.java, SSDPDiscoveryProvider::class.java)
                } else {
                    // Each key is a simple class name under com.connectsdk.service and each value
                    // one under com.connectsdk.discovery.provider, so a key of RokuService with a
                    // value of SSDPDiscoveryProvider resolves to the two classes noted below. An
                    // unknown name makes Class.forName throw, and because this runs inside
                    // Observable.create, RxJava delivers that error to the subscriber.
                    services.forEach {
                        // com.connectsdk.service.RokuService
                        // com.connectsdk.discovery.provider.SSDPDiscoveryProvider
                        DiscoveryManager.getInstance().registerDeviceService(
                            Class.forName("com.connectsdk.service." + it.key) as Class<out DeviceService>,
                            Class.forName("com.connectsdk.discovery.provider." + it.value) as Class<out DiscoveryProvider>
                        )
                    }
                }
            }
        }
        // Recorded on every call, including calls where registration was skipped.
        currentDeviceType = deviceType
    }

    fun discover(deviceType: DeviceType, services: Map<String, String>): Observable<Device> {
        // The list is cleared when discover is called, not when the returned Observable is
        // subscribed.
        listDevice.clear()
        // Each subscription replaces the previous listener on the shared DiscoveryManager and calls
        // start again.
        return Observable.create { emitter ->
            registerDeviceService(deviceType, services)
            // Detaches the previous subscription's listener so only the newest emitter receives
            // events.
            discoveryListener?.let { DiscoveryManager.getInstance().removeListener(it) }
            val listener = object : DiscoveryManagerListener {
                override fun onDeviceAdded(
                    manager: DiscoveryManager?,
                    device: ConnectableDevice?
                ) {
                    val logger = Timber.Forest
                    logger.d(LogText.tagged(logger, "AllRepository", "onDeviceAdded: ").append(device?.toString()).toString())
                    // Null or invalid devices are dropped before they reach the list.
                    if (device == null || !device.isValid) return

                    // Every valid device is kept in the list, even one that matches no branch
                    // below and so is never emitted, such as a DIAL device with no manufacturer.
                    listDevice.add(device)
                    // Chromecast and Roku use the shared conversion. Fire TV is built by hand with
                    // port 8060, and all other types are matched by manufacturer in the order
                    // below.
                    when (device.deviceType) {
                        DeviceType.CHROMECAST, DeviceType.ROKU -> {
                            emitter.onNext(device.toDTODevice())
                        }
                        DeviceType.FIRETV -> {
                            emitter.onNext(
                                Device(
                                    id = device.id,
                                    name = device.friendlyName ?: "",
                                    deviceType = DeviceType.FIRETV,
                                    address = device.ipAddress ?: "",
                                    port = "8060",
                                    service = device.serviceClass,
                                    manufacturer = device.manufacturer ?: "",
                                    modelName = device.modelName ?: "",
                                    modelNumber = device.modelNumber ?: "",
                                    marshalled = device.toJSONObject()
                                )
                            )
                        }
                        else -> {
                            //For LG
                            when {
                                // Any type except DLNA whose manufacturer contains LG becomes an
                                // LG device on port 8060. Service and manufacturer are not passed
                                // here, so Device's own defaults apply to them.
                                device.manufacturer != null && device.manufacturer.uppercase(
                                    Locale.ROOT
                                ).contains(
                                    "LG"
                                ) && device.deviceType != DeviceType.DLNA -> {
                                    emitter.onNext(
                                        Device(
                                            id = device.id,
                                            name = device.friendlyName ?: "",
                                            deviceType = DeviceType.LG,
                                            address = device.ipAddress ?: "",
                                            port = "8060",
                                            modelName = device.modelName ?: "",
                                            modelNumber = device.modelNumber ?: "",
                                            marshalled = device.toJSONObject()
                                        )
                                    )
                                }
                                // Vizio is emitted only for DIAL entries, and the port is read
                                // from the device.
                                device.manufacturer != null && device.manufacturer.uppercase(
                                    Locale.ROOT
                                ).contains(
                                    "VIZIO"
                                )
                                        && device.deviceType == DeviceType.DIAL -> {
                                    emitter.onNext(
                                        Device(
                                            id = device.id,
                                            name = device.friendlyName ?: "",
                                            deviceType = DeviceType.VIZIO,
                                            address = device.ipAddress ?: "",
                                            port = device.getPort(),
                                            service = device.serviceClass,
                                            manufacturer = device.manufacturer ?: "",
                                            modelName = device.modelName ?: "",
                                            modelNumber = device.modelNumber ?: "",
                                            marshalled = device.toJSONObject()
                                        )
                                    )
                                }
                                // Any non-DIAL Samsung entry, DLNA included, lands here before the
                                // DLNA branch. For example, a Samsung DLNA renderer is emitted as
                                // SAMSUNG on port 8002 with an empty marshalled object.
                                device.manufacturer != null && (device.deviceType != DeviceType.DIAL && device.manufacturer.lowercase(
                                    Locale.ROOT
                                ).contains("samsung"))
                                -> {
                                    // For Samsung Devices
                                    emitter.onNext(
                                        Device(
                                            id = device.id,
                                            name = device.friendlyName ?: "", deviceType = DeviceType.SAMSUNG,
                                            address = device.ipAddress ?: "",
                                            port = "8002",
                                            marshalled = JSONObject()
                                        )
                                    )
                                }
                                // This catches DLNA devices that no earlier branch took. An LG
                                // DLNA device, for example, skips the LG branch and is emitted
                                // here as DLNA, while devices with no manufacturer are not emitted
                                // at all.
                                device.manufacturer != null && device.deviceType == DeviceType.DLNA -> {
                                    emitter.onNext(
                                        Device(
                                            id = device.id,
                                            name = device.friendlyName ?: "",
                                            deviceType = DeviceType.DLNA,
                                            address = device.ipAddress ?: "",
                                            port = device.getPort(),
                                            service = device.serviceClass,
                                            manufacturer = device.manufacturer ?: "",
                                            modelName = device.modelName ?: "",
                                            modelNumber = device.modelNumber ?: "",
                                            marshalled = device.toJSONObject()
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

                override fun onDeviceUpdated(
                    manager: DiscoveryManager?,
                    device: ConnectableDevice?
                ) {
                    val logger = Timber.Forest
                    logger.d(LogText.tagged(logger, "AllRepository", "onDeviceUpdated: ").append(device?.toString()).toString())
                }

                override fun onDeviceRemoved(
                    manager: DiscoveryManager?,
                    device: ConnectableDevice?
                ) {
                    val logger = Timber.Forest
                    logger.d(LogText.tagged(logger, "AllRepository", "onDeviceRemoved: ").append(device?.toString()).toString())
                    // A removed device leaves the shared list, and the listener is told its IP
                    // address, or an empty string if that address is null.
                    if (device != null) {
                        listDevice.remove(device)
                        managerListener?.notifyRemoteTV(device.ipAddress ?: "")
                    }
                }

                override fun onDiscoveryFailed(
                    manager: DiscoveryManager?,
                    error: ServiceCommandError?
                ) {
                    val logger = Timber.Forest
                    logger.e(LogText.tagged(logger, "AllRepository", "onDiscoveryFailed: ").append(error?.message).toString())
                    // The stream completes only when an error object is present. Completion also
                    // runs the cancellable, which detaches this listener.
                    if (error != null) {
                        emitter.onComplete()
                    }
                }
            }
            // Stored before start so the next discover call can find and remove it.
            discoveryListener = listener
            DiscoveryManager.getInstance().addListener(listener)
            // Disposing the subscription only detaches this listener; the shared manager keeps
            // running until stopDiscover is called.
            emitter.setCancellable { DiscoveryManager.getInstance().removeListener(listener) }
            // Start is called after the listener is attached, so devices found right away are
            // still reported.
            DiscoveryManager.getInstance().start()
        }

    }

    fun setManagerListener(managerListener: Community.ManagerListener) {
        this.managerListener = managerListener
    }

    fun initContext(context: Context) {
        if (wasInitialized) return

        // A missing crypto config is written on a separate thread and initContext does not wait
        // for it, so the file may not exist yet when this method returns.
        if (AdbUtils.readCryptoConfig(context.filesDir) == null) {
            Thread { AdbUtils.writeNewCryptoConfig(context.filesDir) }.start()
        }
        // The application context is passed so the singleton keeps no reference to a shorter-lived
        // context such as an activity.
        DiscoveryManager.init(context.applicationContext)
        // Any later call returns early, even with a different context.
        wasInitialized = true
    }

    fun stopDiscover() {
        // Stops the shared manager for every user of it; attached listeners stay registered until
        // their subscriptions are disposed.
        DiscoveryManager.getInstance().stop()
    }
}
