/*
 * Stores a preset and, when invoked, assigns it to the shared MutableState, so composables reading
 * that state see it as the preset being edited.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_normal

import co.garrebex.speakerconnect.data.sound_effect.Preset
import androidx.compose.runtime.MutableState

/**
 * Marks the given preset as the one being edited.
 */
private class SelectEditingPreset(
    private val item: Preset,
    private val editingPreset: MutableState<Preset>
) : () -> Unit {
    override fun invoke() {
        setEditingPreset(editingPreset, item)
    }
}

private fun setEditingPreset(state: MutableState<Preset>, item: Preset) {
    state.value = item
}
