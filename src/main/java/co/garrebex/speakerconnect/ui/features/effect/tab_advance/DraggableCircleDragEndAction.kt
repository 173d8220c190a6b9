/*
 * Forwards the end of a drag on the circle pad to onDragEnd unchanged.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_advance

internal class DraggableCircleDragEndAction(
    private val onDragEnd: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onDragEnd.invoke()
    }

}
