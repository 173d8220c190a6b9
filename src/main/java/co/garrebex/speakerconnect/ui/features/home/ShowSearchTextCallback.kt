package co.garrebex.speakerconnect.ui.features.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import m0.i3_2

class ShowSearchTextCallback(
    private val scope: CoroutineScope,
    private val modalSearchText: i3_2
) : () -> Unit {
    override fun invoke() {
        // Returns once the coroutine is started; the sheet opens asynchronously.
        scope.launch (block = ShowModalSearchText(modalSearchText))
    }
}
