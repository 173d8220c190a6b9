/*
 * Holds upper-case screen labels as compile-time string constants. Each value equals its own
 * constant name, so the text in event data matches the identifier.
 */
package co.garrebex.speakerconnect.data.analytics

object AnalyticScreenName {
    const val SETTINGS = "SETTINGS"
    const val HOME = "HOME"
    const val LIBRARY = "LIBRARY"
    const val PODCAST = "PODCAST"
    const val CONNECT_SCREEN = "CONNECT_SCREEN"
    const val PLAY_MUSIC_SCREEN = "PLAY_MUSIC_SCREEN"
    const val EQUALIZER = "EQUALIZER"
    const val SUBSCRIPTION = "SUBSCRIPTION"
    const val OFFER_SUBSCRIPTION = "OFFER_SUBSCRIPTION"
    const val INTRO = "INTRO"
    const val INTRO_SUBSCRIPTION = "INTRO_SUBSCRIPTION"

}
