package co.garrebex.speakerconnect.ui.features.home

import androidx.compose.material.ModalBottomSheetState

/**
 * Unlike the other home-screen helpers, this one calls hide() rather than show().
 */
suspend fun homeScreen16_1(modalAlbumDetail: ModalBottomSheetState) {
    modalAlbumDetail.hide()
}
