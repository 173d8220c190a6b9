package co.garrebex.speakerconnect.ui.features.effect.tab_normal

/**
 * Action that does nothing.
 */
private object NoOpAction : () -> Unit {
    /**
     * Used where a callback is required but a click should have no effect.
     */
    override fun invoke() {}
}
