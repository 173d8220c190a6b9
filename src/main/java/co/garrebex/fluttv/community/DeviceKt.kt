/*
 * Extension helpers on ConnectableDevice that classify a discovered device, decide whether to show
 * it, compare devices and copy one into the app's Device. The port comes from the first service
 * with a positive port. The service class comes from the first service whose JSON has a non-empty
 * class. Both values feed equality, filtering and the Device copy.
 */
@file:JvmName("DeviceKt")

package co.garrebex.fluttv.community

import co.garrebex.fluttv.service.DeviceType

import com.connectsdk.device.ConnectableDevice

/**
 * Two devices match when their IP, first positive port and serviceId-derived type agree, and the
 * id and name are ignored.
 */
fun ConnectableDevice.equalWith(another: ConnectableDevice): Boolean {
    return this.ipAddress == another.ipAddress &&
            this.getPort() == another.getPort() &&
            this.deviceType == another.deviceType
}

/**
 * serviceId is matched exactly and case-sensitively, so "roku" falls to NONE.
 */
val ConnectableDevice.deviceType: DeviceType
    get() =
        when (this.serviceId) {
            "DIAL" -> DeviceType.DIAL
            "DLNA" -> DeviceType.DLNA
            "Roku" -> DeviceType.ROKU
            "Chromecast" -> DeviceType.CHROMECAST
            "FireTV" -> DeviceType.FIRETV
            else -> DeviceType.NONE
        }

/**
 * Null services and descriptions are skipped, and a first positive port of 80 gives "80".
 */
fun ConnectableDevice.getPort(): String {
    services.forEach {
        if (it != null) {
            if (it.serviceDescription != null) {
                if (it.serviceDescription.port > 0) {
                    return it.serviceDescription.port.toString()
                }
            }
        }
    }
    return ""
}

val ConnectableDevice.serviceClass: String
    get() {
        services.forEach {
            if (it != null) {
                // org.json getString throws if the JSON lacks a class key, and the JSON is built
                // twice for a match.
                if (it.toJSONObject().getString("class").isNotEmpty()) {
                    return it.toJSONObject().getString("class")
                }
            }
        }
        // This fallback keeps the result non-empty for devices with no classed service.
        return "Unknown"
    }

val ConnectableDevice.isValid: Boolean
    get() = !this.services.isNullOrEmpty() && this.serviceClass.isNotEmpty()

/**
 * Roku, Cast and FireTV services pass outright. DIAL passes only for manufacturers containing
 * vizio or google, and WebOS only for lg, compared in lowercase. For example, "LG Electronics"
 * with WebOSTVService gives true.
 */
fun ConnectableDevice.shouldPublicDevice(): Boolean =
    if (this.serviceClass.isEmpty()) {
        false
    } else if (this.serviceClass == "RokuService" ||
        this.serviceClass == "CastService" ||
        this.serviceClass == "FireTVService"
    ) {
        true
    } else if (this.serviceClass == "DIALService" &&
        this.manufacturer != null
    ) {
        ((this.manufacturer.lowercase().contains("vizio")) ||
            this.manufacturer.lowercase().contains("google"))
    } else if (this.serviceClass == "WebOSTVService" &&
        this.manufacturer != null
    ) {
        this.manufacturer.lowercase().contains("lg")
    } else {
        false
    }

/**
 * Null text fields become empty strings, and marshalled keeps the device's full JSON form.
 */
fun ConnectableDevice.toDTODevice(): Device =
    Device(
        id = this.id,
        name = this.friendlyName ?: "",
        deviceType = this.deviceType,
        address = this.ipAddress ?: "",
        port = this.getPort(),
        manufacturer = this.manufacturer ?: "",
        service = this.serviceClass,
        modelNumber = this.modelNumber ?: "",
        modelName = this.modelName ?: "",
        marshalled = this.toJSONObject(),
    )

/**
 * Applies the same rule as the device-to-device overload, against a Device's stored address and
 * port strings.
 */
fun ConnectableDevice.equalWith(another: Device): Boolean {
    return this.ipAddress == another.address && this.getPort() == another.port && this.deviceType == another.deviceType
}
