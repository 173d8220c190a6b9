/*
 * Loads a fixed brand list on an IO coroutine at construction and filters it when a search action
 * arrives. Both paths post events, and onEventTriggered applies each event as a state copy that
 * replaces one list. A search made before the list arrives filters the initially empty brandList
 * and finds nothing.
 */
package co.garrebex.speakerconnect.ui.features.brand

import androidx.lifecycle.viewModelScope
import co.garrebex.speakerconnect.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PickerBrandViewModel : BaseViewModel<PickerBrandState, PickerBrandEvent, PickerBrandAction>() {
    init {
        createBrandList()
    }

    private fun createBrandList() {
        viewModelScope.launch(Dispatchers.IO) {
            val list = mutableListOf<String>()
            // The six names repeat 20 times, giving 120 entries with duplicates, so a search for
            // "jbl" returns 20 matches.
            for (i in 0 until 20) {
                list.add("Sonos")
                list.add("Harman Kandon")
                list.add("JBL")
                list.add("Bose")
                list.add("Alexa")
                list.add("Other")
            }
            postEvent(PickerBrandEvent.UpdateBrandList(list))
        }
    }

    override fun initState(): PickerBrandState {
        return PickerBrandState()
    }

    override fun onEventTriggered(event: PickerBrandEvent) {
        when (event) {
            is PickerBrandEvent.UpdateBrandList -> {
                setState(
                    viewState.value.copy(brandList = event.brandList)
                )
            }
            is PickerBrandEvent.UpdateBrandSearch -> {
                setState(
                    viewState.value.copy(brandSearch = event.brandSearch)
                )
            }
        }
    }

    override fun processAction(action: PickerBrandAction) {
        when (action) {
            is PickerBrandAction.SearchBrand -> {
                // Both sides are uppercased, so matching ignores case: "so" finds every "Sonos"
                // entry, and an empty brandName matches every entry.
                val result = viewState.value.brandList.filter { brand ->
                    brand.uppercase().contains(action.brandName.uppercase())
                }
                // When nothing matches, brandSearch becomes empty.
                postEvent(PickerBrandEvent.UpdateBrandSearch(result))
            }
        }
    }
}
