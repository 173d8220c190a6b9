/*
 * The only event, which the view model posts in answer to the Completed action.
 */
package co.garrebex.speakerconnect.ui.features.intro

sealed class IntroEvent {
    object Completed : IntroEvent()
}
