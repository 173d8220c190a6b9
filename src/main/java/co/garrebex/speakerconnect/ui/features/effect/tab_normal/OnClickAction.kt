package co.garrebex.speakerconnect.ui.features.effect.tab_normal

/**
 * Forwards a toolbar button click to its callback.
 */
private class OnClickAction(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // onClick is called as is, with no guard or debounce added here.
        onClick()
    }
}
