package co.garrebex.speakerconnect.ui.features.effect.tab_advance

import androidx.compose.ui.geometry.Offset

/**
 * The Offset argument is ignored. Only the no-argument start callback fires.
 */
internal class DraggableCircleDragStartAction(
    private val onDragStart: () -> Unit,
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        onDragStart.invoke()
    }

}
