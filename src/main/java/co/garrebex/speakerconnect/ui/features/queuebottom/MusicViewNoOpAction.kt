/*
 * A shared function object that performs no action when it is invoked.
 */
package co.garrebex.speakerconnect.ui.features.queuebottom

object MusicViewNoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
