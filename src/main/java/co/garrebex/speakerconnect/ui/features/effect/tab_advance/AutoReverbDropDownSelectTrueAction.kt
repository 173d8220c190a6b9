/*
 * Picks true for auto reverb, then collapses the drop-down, reporting the value first and closing
 * the menu second.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_advance

internal class AutoReverbDropDownSelectTrueAction(
    private val onUpdateValue: (Boolean) -> Unit,
    private val updateExpanded: (Boolean) -> Unit,
) : () -> Unit {

    override fun invoke() {
        onUpdateValue.invoke(true)
        updateExpanded.invoke(false)
    }

}
