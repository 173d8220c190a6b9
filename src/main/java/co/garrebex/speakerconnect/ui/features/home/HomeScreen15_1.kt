/*
 * Suspends until modalMore.show() completes, so it must run in a coroutine.
 */
package co.garrebex.speakerconnect.ui.features.home

import androidx.compose.material.ModalBottomSheetState

suspend fun homeScreen15_1(modalMore: ModalBottomSheetState) {
    modalMore.show()
}
