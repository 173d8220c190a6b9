/*
 * Shows the given modal bottom sheet when run is called from a coroutine.
 */
package co.garrebex.speakerconnect.ui.features.library.detail

import androidx.compose.material.ModalBottomSheetState

class SearchSheetEffect(private val modalSearch: ModalBottomSheetState) {
    suspend fun run() {
        modalSearch.show()
    }
}
