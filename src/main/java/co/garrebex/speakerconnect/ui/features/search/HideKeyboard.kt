/*
 * Wraps keyboard hiding as a no-argument callback; with a null controller, invoking it does
 * nothing.
 */
package co.garrebex.speakerconnect.ui.features.search

import androidx.compose.ui.platform.SoftwareKeyboardController

internal class HideKeyboard(private val keyboardController: SoftwareKeyboardController?) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
    }
}
