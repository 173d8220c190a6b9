package co.garrebex.speakerconnect.ui.features.home

import androidx.compose.material.ModalBottomSheetState

/**
 * Being suspend, this can only be called from a coroutine, and it returns only after modalDetailSinger.show()
 * completes.
 */
suspend fun homeScreen14_1(modalDetailSinger: ModalBottomSheetState) {
    modalDetailSinger.show()
}
