package unnamed

import androidx.annotation.StringRes
import co.garrebex.speakerconnect.R

/**
 * Reverb of the local player. So far only its preset table, by the id LocalStorage stores: the
 * first entry is the default presetReverbId, the same "reverb_none" the preset-reverb collector
 * falls back to. titleRes is the name the effect screen shows; the entries follow the platform's
 * reverb presets. The audio processor itself comes with ConnectSDKService.
 */
class ReverbPresets {
    enum class ReverbPreset(val id: String, @StringRes val titleRes: Int) {
        None("reverb_none", R.string.none),
        SmallRoom("reverb_small_room", R.string.small_room),
        MediumRoom("reverb_medium_room", R.string.medium_room),
        LargeRoom("reverb_large_room", R.string.large_room),
        MediumHall("reverb_medium_hall", R.string.medium_hall),
        LargeHall("reverb_large_hall", R.string.large_hall),
        Plate("reverb_plate", R.string.plate),
    }
}
