package co.garrebex.speakerconnect.ui.features.home

import androidx.compose.material.ModalBottomSheetValue

/**
 * Returns true only for ModalBottomSheetValue.Hidden; every other value gives false.
 */
internal object HomeScreenModalMore : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(it: ModalBottomSheetValue): Boolean {
        return it == ModalBottomSheetValue.Hidden
    }
}
