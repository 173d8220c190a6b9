/*
 * Holds five values for one app entry: id, type, icon, is_lock, name.
 */
package co.garrebex.fluttv.service.samsung.data

data class TVSamsung(
    val appId: String,
    val appType: Int,
    val icon: String,
    val is_lock: Int,
    val name: String
)
