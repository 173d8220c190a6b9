package co.garrebex.speakerconnect.ui.features.play

/**
 * Adapts onMore into a function value; invoking it calls onMore.
 */
private class UITopAudioMoreAction(
    private val onMore: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onMore()
    }
}
