/*
 * UI state for the intro; isCompleted starts false, and the view model sets it true on the
 * Completed event.
 */
package co.garrebex.speakerconnect.ui.features.intro

import co.garrebex.speakerconnect.base.BaseState

data class IntroState(
    val isCompleted: Boolean = false
) : BaseState()
