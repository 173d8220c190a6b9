/*
 * A single shared function object whose invocation does nothing at all.
 */
package co.garrebex.speakerconnect.ui.features.queuebottom

object AlbumViewNoOpAction: () -> Unit {
    override fun invoke() {
        // No-op
    }
}
