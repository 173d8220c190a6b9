package co.garrebex.speakerconnect.ui.features.effect.tab_advance

import j1.d_2

/**
 * The d_2 argument is ignored. Only the no-argument start callback fires.
 */
internal class DraggableCircleDragStartAction(
    private val onDragStart: () -> Unit,
) : (d_2) -> Unit {

    override fun invoke(p1: d_2) {
        onDragStart.invoke()
    }

}
