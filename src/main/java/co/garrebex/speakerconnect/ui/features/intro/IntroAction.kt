/*
 * The only action the intro screen posts, sent when the user finishes or skips the intro.
 */
package co.garrebex.speakerconnect.ui.features.intro

sealed class IntroAction {
    object Completed : IntroAction()
}
