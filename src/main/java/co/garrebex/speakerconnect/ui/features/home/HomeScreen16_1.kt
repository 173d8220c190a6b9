package co.garrebex.speakerconnect.ui.features.home

import m0.i3_2

/**
 * Unlike the other home-screen helpers, this one calls c() rather than e().
 */
suspend fun homeScreen16_1(modalAlbumDetail: i3_2) {
    modalAlbumDetail.c()
}
