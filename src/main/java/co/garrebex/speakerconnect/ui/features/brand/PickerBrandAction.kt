/*
 * Carries the search text that the view model matches against the loaded brand names.
 */
package co.garrebex.speakerconnect.ui.features.brand

sealed class PickerBrandAction {
    data class SearchBrand(val brandName: String) : PickerBrandAction()
}
