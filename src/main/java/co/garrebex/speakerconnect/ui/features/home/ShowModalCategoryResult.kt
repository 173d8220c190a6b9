package co.garrebex.speakerconnect.ui.features.home

import kotlinx.coroutines.CoroutineScope

import m0.i3_2

class ShowModalCategoryResult(
    private val modalCategoryResult: i3_2
) : suspend CoroutineScope.() -> Unit {
    /**
     * Suspending, so callers must launch it in a coroutine scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Shows the sheet
        modalCategoryResult.e()
    }
}
