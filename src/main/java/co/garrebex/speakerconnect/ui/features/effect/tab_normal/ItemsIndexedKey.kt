package co.garrebex.speakerconnect.ui.features.effect.tab_normal

import co.garrebex.speakerconnect.data.sound_effect.Preset

/**
 * Generates stable preset keys for a lazy list.
 */
class ItemsIndexedKey(
    private val key: (index: Int, item: Preset) -> Any,
    private val items: List<Preset>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // An index outside items throws instead of producing a key.
        val item = items[index]
        return key(index, item)
    }
}
