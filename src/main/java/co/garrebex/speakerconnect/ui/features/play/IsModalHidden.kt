package co.garrebex.speakerconnect.ui.features.play

import androidx.compose.material.ModalBottomSheetValue

object IsModalHidden : (ModalBottomSheetValue) -> Boolean {
    /**
     * Returns true only for Hidden; every other ModalBottomSheetValue value gives false.
     */
    override fun invoke(it: ModalBottomSheetValue): Boolean {
        return it == ModalBottomSheetValue.Hidden
    }
}
