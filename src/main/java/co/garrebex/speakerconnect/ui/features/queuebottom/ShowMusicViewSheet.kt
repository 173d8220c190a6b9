package co.garrebex.speakerconnect.ui.features.queuebottom

import m0.i3_2

/**
 * Must be called from a coroutine; it suspends until c() on the state returns.
 */
suspend fun showMusicViewSheet(modalBottomSheetState: i3_2) {
    modalBottomSheetState.c()
}
