/*
 * Holds upper-case label strings as compile-time constants, and each value equals its constant's
 * name, including SOURCE_3D. The sourceName parameters in AnalyticHelper are plain String, so they
 * accept these or any other text without a check.
 */
package co.garrebex.speakerconnect.data.analytics

object AnalyticSourceName {
    const val USER_ACTION = "USER_ACTION"
    const val NOISE_CANCELING = "NOISE_CANCELING"
    const val BOOSTER = "BOOSTER"
    const val SOURCE_3D = "SOURCE_3D"
    const val LIBRARY_ICON = "LIBRARY_ICON"
    const val HOME_MUSIC_ICON = "HOME_MUSIC_ICON"
    const val HOME_PODCAST_ICON = "HOME_PODCAST_ICON"
    const val SETTING_BANNER = "SETTING_BANNER"
    const val ARTIST_ICON = "ARTIST_ICON"
    const val INTRO = "INTRO"
    const val LAUNCH_APP = "LAUNCH_APP"
    const val SEARCH_ICON = "SEARCH_ICON"
    const val LIBRARY = "LIBRARY"
    const val PODCAST = "PODCAST"


}
