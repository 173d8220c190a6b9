package co.garrebex.speakerconnect.ui.features.home

import androidx.compose.material.ModalBottomSheetValue

/**
 * Always returns false, whatever ModalBottomSheetValue value it receives.
 */
internal object HomeScreenModalSearchText : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(it: ModalBottomSheetValue): Boolean {
        return false
    }
}
