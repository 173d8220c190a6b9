package co.garrebex.speakerconnect.ui.features.effect.tab_normal

import co.garrebex.speakerconnect.data.sound_effect.Preset

/**
 * Forwards a delete request for the given preset.
 */
private class DeleteEditingPreset(
    private val onClickDelete: (Preset) -> Unit,
    private val item: Preset
) : () -> Unit {
    override fun invoke() {
        // This only passes along the captured item; the deletion is done by onClickDelete.
        onClickDelete(item)
    }
}
