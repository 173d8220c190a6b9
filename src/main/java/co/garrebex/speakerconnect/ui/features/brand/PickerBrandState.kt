package co.garrebex.speakerconnect.ui.features.brand

import co.garrebex.speakerconnect.base.BaseState

/**
 * Both lists start empty. brandSearch holds the matches of the last search, empty when none match.
 */
data class PickerBrandState(
    val brandList: List<String> = emptyList(),
    val brandSearch: List<String> = emptyList(),
) : BaseState()
