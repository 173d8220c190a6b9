package co.garrebex.speakerconnect.ui.features.search

import a2.q4_2
import androidx.compose.runtime.MutableState

/**
 * Always empties the field; a null keyboard controller skips only the second step.
 */
internal class ClearSearchText(
    private val onTextField: MutableState<String>,
    private val keyboardController: q4_2?
) : () -> Unit {
    override fun invoke() {
        onTextField.value = ""
        keyboardController?.a()
    }
}
