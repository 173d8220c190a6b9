package co.garrebex.speakerconnect.ui.features.play

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import m0.i3_2

class ShowModalMoreOnClick internal constructor(
    private val scope: CoroutineScope,
    private val modalMore: i3_2,
) : () -> Unit {
    override fun invoke() {
        // The call runs inside scope.launch, so invoke returns before it completes.
        scope.launch {
            modalMore.e()
        }
    }
}
