/*
 * Shared no-argument callback that does nothing, for controls that need a handler.
 */
package co.garrebex.speakerconnect.ui.features.play

object EmptyClick : () -> Unit {
    override fun invoke() {
        // NO-OP
    }
}
