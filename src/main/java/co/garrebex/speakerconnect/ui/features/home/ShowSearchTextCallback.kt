/*
 * Opens the search text sheet: each call launches a new ShowModalSearchText coroutine in the held
 * scope and returns without waiting for it.
 */
package co.garrebex.speakerconnect.ui.features.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import androidx.compose.material.ModalBottomSheetState

class ShowSearchTextCallback(
    private val scope: CoroutineScope,
    private val modalSearchText: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        scope.launch (block = ShowModalSearchText(modalSearchText))
    }
}
