package co.garrebex.speakerconnect.data.local_storage

/**
 * Reverb presets by the id LocalStorage stores; the first is the default presetReverbId, the same
 * "reverb_none" the preset-reverb collector falls back to.
 */
enum class ReverbPresetData(val id: String) {
    None("reverb_none")
}
