package co.garrebex.speakerconnect.connectmanager.connectsdk

import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.service.DeviceType

/**
 * Returns false for a null device, since null never equals a type.
 */
fun checkDeviceType(connectDevice: Device?, type: DeviceType): Boolean {
    return connectDevice?.deviceType == type
}
