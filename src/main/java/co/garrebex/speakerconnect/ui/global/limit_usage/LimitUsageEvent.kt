/*
 * Three events, each carrying one nullable Boolean that defaults to false: limit flags for
 * playlist creation and casting, plus a premium flag.
 */
package co.garrebex.speakerconnect.ui.global.limit_usage

sealed class LimitUsageEvent {
    data class CreatePlayList(val onLimit: Boolean? = false): LimitUsageEvent()
    data class CastSongs(val onLimit: Boolean? = false): LimitUsageEvent()
    data class UpdatePremium(val isPremium: Boolean? = false): LimitUsageEvent()
}
