package co.garrebex.speakerconnect.ui.features.home

import m0.i3_2

/**
 * Being suspend, this can only be called from a coroutine, and it returns only after e()
 * completes.
 */
suspend fun homeScreen14_1(modalDetailSinger: i3_2) {
    modalDetailSinger.e()
}
