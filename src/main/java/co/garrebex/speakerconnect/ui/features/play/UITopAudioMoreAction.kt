/*
 * Wraps onMore as a function object; invoking it just runs onMore.
 */
package co.garrebex.speakerconnect.ui.features.play

internal class UITopAudioMoreAction(
    private val onMore: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onMore()
    }
}
