package co.garrebex.speakerconnect.ui.features.home

import kotlinx.coroutines.CoroutineScope

import m0.i3_2

class ShowModalSearchText(
    private val modalSearchText: i3_2
) : suspend CoroutineScope.() -> Unit {
    /**
     * Suspending; ShowSearchTextCallback launches it in the given scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Shows the sheet
        modalSearchText.e()
    }
}
