/*
 * Picks false for auto reverb, then collapses the drop-down; the value is reported before the menu
 * closes.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_advance

internal class AutoReverbDropDownSelectFalseAction(
    private val onUpdateValue: (Boolean) -> Unit,
    private val updateExpanded: (Boolean) -> Unit,
) : () -> Unit {

    override fun invoke() {
        onUpdateValue.invoke(false)
        updateExpanded.invoke(false)
    }

}
