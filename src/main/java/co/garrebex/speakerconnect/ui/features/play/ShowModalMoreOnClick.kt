/*
 * Click handler that opens the modalMore bottom sheet; because show() suspends, it runs inside a
 * coroutine launched on the supplied scope.
 */
package co.garrebex.speakerconnect.ui.features.play

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
class ShowModalMoreOnClick internal constructor(
    private val scope: CoroutineScope,
    private val modalMore: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        // launch returns at once, so invoke does not wait for the sheet to finish opening.
        scope.launch {
            modalMore.show()
        }
    }
}
