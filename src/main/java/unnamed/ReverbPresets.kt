package unnamed

/**
 * Reverb of the local player. So far only its preset table, by the id LocalStorage stores: the
 * first entry is the default presetReverbId, the same "reverb_none" the preset-reverb collector
 * falls back to. The audio processor itself comes with ConnectSDKService.
 */
class ReverbPresets {
    enum class ReverbPreset(val id: String) {
        None("reverb_none")
    }
}
