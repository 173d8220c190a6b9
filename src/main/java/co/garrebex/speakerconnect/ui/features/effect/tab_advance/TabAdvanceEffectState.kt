/*
 * Holds the advanced-effect tab's UI state: the reverb preset list and choice, reverb level,
 * stereo pan and three switches. Its defaults are an empty list, preset None, all switches off and
 * reverb 0.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_advance

import co.garrebex.speakerconnect.base.BaseState
import co.garrebex.speakerconnect.data.sound_effect.StereoPan

import unnamed.ReverbPresets

data class TabAdvanceEffectState(
    val currentPresetReverb: ReverbPresets.ReverbPreset = ReverbPresets.ReverbPreset.None,
    val is3dSoundEnabled: Boolean = false,
    val isAutoReverb: Boolean = false,
    val isNoiseCancellingEnabled: Boolean = false,
    val listPresetReverb: List<ReverbPresets.ReverbPreset> = emptyList(),
    val reverbValue: Float = 0f,
    val stereoPan: StereoPan = StereoPan.init(),
) : BaseState()
