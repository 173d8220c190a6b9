/*
 * Success and failure outcomes, each reporting whether this is the first open.
 */
package co.garrebex.speakerconnect.ui.features.splash

sealed class SplashEvent {
    class Completed(val isFirstOpen: Boolean) : SplashEvent()
    class Failed(val isFirstOpen: Boolean) : SplashEvent()
}
