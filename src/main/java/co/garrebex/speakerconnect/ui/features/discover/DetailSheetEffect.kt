package co.garrebex.speakerconnect.ui.features.discover

import m0.i3_2

/**
 * Suspends only for as long as detailSheetState.e() does; call it from a coroutine.
 */
internal suspend fun showDetailSheet(detailSheetState: i3_2) {
    detailSheetState.e()
}
