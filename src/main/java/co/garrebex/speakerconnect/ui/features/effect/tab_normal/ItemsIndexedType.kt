package co.garrebex.speakerconnect.ui.features.effect.tab_normal

import co.garrebex.speakerconnect.data.sound_effect.Preset

/**
 * Supplies no content type for preset rows.
 */
class ItemsIndexedType(
    private val items: List<Preset>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The lookup still throws on an out-of-range index before returning null.
        items[index]
        return null
    }
}
