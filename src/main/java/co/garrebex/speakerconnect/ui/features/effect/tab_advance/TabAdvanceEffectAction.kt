/*
 * Lists the actions the advanced effect tab can send: noise cancelling, auto mode and 3D sound
 * toggles, reverb level and preset, stereo pan position, drag start and end, and a setup step that
 * carries premium status.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_advance

import unnamed.ReverbPresets

sealed interface TabAdvanceEffectAction {
    data class UpdateNoiseCancellingEnabled(val value: Boolean) : TabAdvanceEffectAction
    data class UpdateAuto(val value: Boolean): TabAdvanceEffectAction
    data class UpdateStereoPanValueManually(val x: Float, val y: Float) : TabAdvanceEffectAction
    data class Init(val isPremium: Boolean) : TabAdvanceEffectAction
    /**
     * Objects carry no data, so one instance serves every drag start or end.
     */
    object OnDragStart : TabAdvanceEffectAction
    object OnDragEnd : TabAdvanceEffectAction
    data class UpdateReverbValue(val value: Float) : TabAdvanceEffectAction
    data class UpdateCurrentReverb(val value: ReverbPresets.ReverbPreset) : TabAdvanceEffectAction
    data class Update3dSoundEnabled(val value: Boolean) : TabAdvanceEffectAction
}
