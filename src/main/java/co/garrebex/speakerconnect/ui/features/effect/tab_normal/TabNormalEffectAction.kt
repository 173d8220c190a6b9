/*
 * Lists the actions the normal effect tab can send, as one sealed interface whose data classes
 * each carry their own payload, so a `when` over an action can be exhaustive. Init carries the
 * premium flag, and Reset is a singleton with no payload.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_normal

import co.garrebex.speakerconnect.data.sound_effect.Preset

sealed interface TabNormalEffectAction {
    data class Init(val isPremium: Boolean) : TabNormalEffectAction

    data class DeleteCustomPreset(val preset: Preset) : TabNormalEffectAction
    data class RenamePreset(val preset: Preset) : TabNormalEffectAction
    /**
     * Carries a slider position as an index plus a Float value; nothing here bounds either one.
     */
    data class OnSliderValueChange(val index: Int, val value: Float) : TabNormalEffectAction
    data class UpdateEditingTabNormalEffect(val value: Boolean) : TabNormalEffectAction
    data class UpdatePresetTab(val value: PresetTabType) : TabNormalEffectAction
    data class UpdateCurrentSelectedPreset(val preset: Preset) : TabNormalEffectAction
    object Reset : TabNormalEffectAction
    data class Save(val name: String) : TabNormalEffectAction
    /**
     * Names two positions by index; nothing here checks that they differ or are in range.
     */
    data class Swap(val index1: Int, val index2: Int) : TabNormalEffectAction
    data class UpdateEqualizerEnabled(val value: Boolean) : TabNormalEffectAction
    data class UpdateBoosterEnabled(val value: Boolean) : TabNormalEffectAction
    data class UpdateVolume(val value: Int) : TabNormalEffectAction
    data class UpdateBass(val value: Int) : TabNormalEffectAction
}
