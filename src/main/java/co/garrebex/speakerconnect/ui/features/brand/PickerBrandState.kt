package co.garrebex.speakerconnect.ui.features.brand

import co.garrebex.speakerconnect.base.BaseState

/**
 * Both lists start empty. brandSearch changes only when a search finds at least one match.
 */
data class PickerBrandState(
    val brandList: List<String> = emptyList(),
    val brandSearch: List<String> = emptyList(),
) : BaseState()
