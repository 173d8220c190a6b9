package co.garrebex.speakerconnect.ui.features.queuebottom

import m0.i3_2

/**
 * Suspends the caller until c() completes, so it needs a coroutine scope.
 */
suspend fun showPodcastViewSheetSecond(modalBottomSheetState: i3_2) {
    modalBottomSheetState.c()
}
