/*
 * Empties the query field and hides the keyboard when a controller exists, without posting
 * anything to a view model.
 */
package co.garrebex.speakerconnect.ui.features.search

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.runtime.MutableState

internal class ClearSearchText(
    private val onTextField: MutableState<String>,
    private val keyboardController: SoftwareKeyboardController?
) : () -> Unit {
    override fun invoke() {
        onTextField.value = ""
        keyboardController?.hide()
    }
}
