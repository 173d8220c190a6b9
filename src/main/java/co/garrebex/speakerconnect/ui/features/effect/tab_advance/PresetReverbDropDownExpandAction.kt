/*
 * Expands the preset-reverb drop-down by passing true to its expanded-state setter.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_advance

internal class PresetReverbDropDownExpandAction(
    private val updateExpanded: (Boolean) -> Unit,
) : () -> Unit {

    override fun invoke() {
        updateExpanded.invoke(true)
    }

}
