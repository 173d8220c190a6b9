package co.garrebex.speakerconnect.ui.features.home

import m0.i3_2

/**
 * Being suspend, this can only be called from a coroutine, and it returns only after modalMore.e()
 * completes.
 */
suspend fun homeScreen13_2(modalMore: i3_2) {
    modalMore.e()
}
