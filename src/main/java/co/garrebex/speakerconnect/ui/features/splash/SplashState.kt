/*
 * All flags start false, so the screen waits until the view model sets isCompleted.
 */
package co.garrebex.speakerconnect.ui.features.splash

import co.garrebex.speakerconnect.base.BaseState

data class SplashState(
    val isCompleted: Boolean = false,
    val hasError: Boolean = false,
    val isFirstOpen: Boolean = false
) : BaseState()
