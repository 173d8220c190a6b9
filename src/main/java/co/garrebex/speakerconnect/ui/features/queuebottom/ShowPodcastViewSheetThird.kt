package co.garrebex.speakerconnect.ui.features.queuebottom

import m0.i3_2

/**
 * Suspends until c() on the given state returns; callable only from a coroutine.
 */
suspend fun showPodcastViewSheetThird(modalBottomSheetState: i3_2) {
    modalBottomSheetState.c()
}
