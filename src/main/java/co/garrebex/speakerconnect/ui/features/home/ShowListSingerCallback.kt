package co.garrebex.speakerconnect.ui.features.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import m0.i3_2

class ShowListSingerCallback(
    private val scope: CoroutineScope,
    private val modalListSinger: i3_2
) : () -> Unit {
    override fun invoke() {
        // launch returns at once; the click does not wait for the sheet.
        scope.launch(block = ShowModalListSinger(modalListSinger))
    }
}
