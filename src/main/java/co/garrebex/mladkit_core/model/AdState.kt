package co.garrebex.mladkit_core.model

/**
 * The load state of one full-screen ad format; subclasses hold the loaded ad.
 */
open class AdState {
    var isLoading: Boolean = false

    /**
     * Called before a waterfall starts. A state that keeps retry data clears it here; the full-screen
     * states keep none.
     */
    open fun resetRetryAd() {}
}
