/*
 * Lists the device kinds the app handles, each with a lowercase string tag.
 */
package co.garrebex.fluttv.service

enum class DeviceType(var type: String) {
    NONE(""),
    ROKU("roku"),
    CHROMECAST("chromecast"),
    DLNA("dlna"),
    DIAL("dial"),
    SAMSUNG("samsung"),
    LG("lg"),
    VIZIO("vizio"),
    FIRETV("firetv"),
    ALL("all")
}
