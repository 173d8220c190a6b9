/*
 * Reports the chosen preset to onClickItem, then collapses the drop-down; each instance is bound
 * to one preset fixed at construction.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_advance

import unnamed.ReverbPresets

internal class PresetReverbSelectAction(
    private val onClickItem: (ReverbPresets.ReverbPreset) -> Unit,
    private val reverb: ReverbPresets.ReverbPreset,
    private val updateExpanded: (Boolean) -> Unit,
) : () -> Unit {

    override fun invoke() {
        onClickItem.invoke(reverb)
        updateExpanded.invoke(false)
    }

}
