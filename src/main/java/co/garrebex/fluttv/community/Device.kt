package co.garrebex.fluttv.community

import co.garrebex.fluttv.service.DeviceType
import org.json.JSONObject

/**
 * A discovered TV or speaker as the app sees it; [marshalled] is the ConnectSDK device's JSON, from
 * which a repository can rebuild the device.
 */
data class Device(
    val id: String?,
    val name: String,
    var deviceType: DeviceType,
    val address: String,
    val port: String,
    val manufacturer: String = "",
    val service: String = "",
    val modelNumber: String = "",
    val modelName: String = "",
    val marshalled: JSONObject = JSONObject(),
) {
    /** The shape without manufacturer and service class: id, name, type, address, port, model, JSON. */
    constructor(
        id: String?,
        name: String,
        deviceType: DeviceType,
        address: String,
        port: String,
        modelNumber: String,
        modelName: String,
        marshalled: JSONObject,
    ) : this(id, name, deviceType, address, port, "", "", modelNumber, modelName, marshalled)
}
