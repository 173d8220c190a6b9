package co.garrebex.speakerconnect.ui.features.home

import m0.i3_2

suspend fun homeScreen15_1(modalMore: i3_2) {
    modalMore.e()
}
