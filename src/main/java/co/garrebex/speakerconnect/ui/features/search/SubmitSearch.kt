package co.garrebex.speakerconnect.ui.features.search

import a2.q4_2
import androidx.compose.runtime.MutableState

/**
 * With a null keyboard controller, the field still resets and onSearch still runs.
 */
internal class SubmitSearch(
    private val textFiled: MutableState<String>,
    private val keyboardController: q4_2?,
    private val onSearch: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        textFiled.value = ""
        keyboardController?.a()
        onSearch(textFiled.value)
    }
}
