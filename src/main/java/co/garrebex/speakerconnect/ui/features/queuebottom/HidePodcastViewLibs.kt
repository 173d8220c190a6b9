package co.garrebex.speakerconnect.ui.features.queuebottom

import m0.i3_2

/**
 * Suspends until e() on modalLibs returns; callable only from a coroutine.
 */
suspend fun hidePodcastViewLibs(modalLibs: i3_2) {
    modalLibs.e()
}
