package co.garrebex.speakerconnect.ui.features.search

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.runtime.MutableState

/**
 * With a null keyboard controller, the field still resets and onSearch still runs with the text
 * the field held.
 */
internal class SubmitSearch(
    private val textFiled: MutableState<String>,
    private val keyboardController: SoftwareKeyboardController?,
    private val onSearch: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val text = textFiled.value
        textFiled.value = ""
        keyboardController?.hide()
        onSearch(text)
    }
}
