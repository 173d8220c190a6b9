package co.garrebex.speakerconnect.ui.features.search

import a2.q4_2

/**
 * With a null controller, invoking this does nothing at all.
 */
internal class HideKeyboard(private val keyboardController: q4_2?) : () -> Unit {
    override fun invoke() {
        keyboardController?.a()
    }
}
