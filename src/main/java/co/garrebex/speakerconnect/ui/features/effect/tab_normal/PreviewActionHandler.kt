package co.garrebex.speakerconnect.ui.features.effect.tab_normal

/**
 * Action handler used only by preview composables.
 */
private object PreviewActionHandler : (TabNormalEffectAction) -> Unit {
    /**
     * Every action is ignored, so interacting with a preview changes nothing.
     */
    override fun invoke(it: TabNormalEffectAction) {}
}
