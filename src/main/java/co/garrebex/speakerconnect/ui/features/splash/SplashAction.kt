/*
 * Defines the single action the splash screen posts, carrying an Android Context.
 */
package co.garrebex.speakerconnect.ui.features.splash

import android.content.Context

sealed class SplashAction {
    data class InitSplash(val context: Context) : SplashAction()
}
