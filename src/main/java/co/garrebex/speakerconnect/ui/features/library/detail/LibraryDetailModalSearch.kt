package co.garrebex.speakerconnect.ui.features.library.detail

import androidx.compose.material.ModalBottomSheetValue

/**
 * Returns true only for ModalBottomSheetValue.Hidden; every other value gives false.
 */
object LibraryDetailModalSearch : (ModalBottomSheetValue) -> Boolean { override fun invoke(state: ModalBottomSheetValue): Boolean = state == ModalBottomSheetValue.Hidden }
