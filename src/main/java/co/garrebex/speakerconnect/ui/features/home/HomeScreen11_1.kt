package co.garrebex.speakerconnect.ui.features.home

import androidx.compose.material.ModalBottomSheetState

/**
 * Being suspend, this can only be called from a coroutine, and it returns only after modalMore.show()
 * completes.
 */
suspend fun homeScreen11_1(modalMore: ModalBottomSheetState) {
    modalMore.show()
}
