package co.garrebex.speakerconnect.ui.features.home

import kotlinx.coroutines.CoroutineScope

import m0.i3_2

class ShowModalListSinger(
    private val modalListSinger: i3_2
) : suspend CoroutineScope.() -> Unit {
    /**
     * Suspending, so ShowListSingerCallback launches it instead of calling it.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Shows the sheet
        modalListSinger.e()
    }
}
