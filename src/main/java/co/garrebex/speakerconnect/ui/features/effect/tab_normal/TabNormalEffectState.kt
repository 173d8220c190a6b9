/*
 * Holds the state of the normal effect tab as a data class with a default for every field, so a
 * state built with no arguments starts on the default preset, with an empty preset list, equalizer
 * and booster both off, and EQ assumed supported.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_normal

import co.garrebex.speakerconnect.base.BaseState
import co.garrebex.speakerconnect.data.sound_effect.Booster
import co.garrebex.speakerconnect.data.sound_effect.Preset

data class TabNormalEffectState(
    val currentSelectedPreset: Preset = Preset.defaultPreset(),
    val listPreset: List<Preset> = listOf(),
    val isEqualizerEnabled: Boolean = false,
    val isBoosterEnabled: Boolean = false,
    val editingPreset: Boolean = false,
    val currentSelectedPresetTab: PresetTabType = PresetTabType.Preset,
    val booster: Booster = Booster.init(),
    val isEQSupported: Boolean = true
) : BaseState()
