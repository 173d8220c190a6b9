/*
 * Two parameterless singleton actions, one for creating a playlist and one for casting songs.
 */
package co.garrebex.speakerconnect.ui.global.limit_usage

sealed class LimitUsageAction {
    object CreatePlayList: LimitUsageAction()
    object CastSongs: LimitUsageAction()
}
