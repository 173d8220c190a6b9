package co.garrebex.speakerconnect.ui.features.home

import kotlinx.coroutines.CoroutineScope

import m0.i3_2

class ShowModalMore(
    private val modalMore: i3_2
) : suspend CoroutineScope.() -> Unit {
    /**
     * Suspending, so it can only run inside a launched coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Shows the sheet
        modalMore.e()
    }
}
