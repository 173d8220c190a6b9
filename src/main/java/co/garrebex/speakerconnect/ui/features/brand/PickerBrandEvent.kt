/*
 * Posted results; each event replaces one list in the view model's state.
 */
package co.garrebex.speakerconnect.ui.features.brand

sealed class PickerBrandEvent {
    data class UpdateBrandList(val brandList: List<String>) : PickerBrandEvent()
    data class UpdateBrandSearch(val brandSearch: List<String>) : PickerBrandEvent()
}
