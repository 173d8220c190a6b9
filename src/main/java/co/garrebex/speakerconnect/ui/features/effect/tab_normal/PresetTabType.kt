/*
 * Names the two preset tabs, held in TabNormalEffectState's currentSelectedPresetTab.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_normal

enum class PresetTabType {
    Preset,
    MyPreset
}
