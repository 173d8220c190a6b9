package co.garrebex.mladkit.base

abstract class IAdHelper(private val adIDs: List<String>, val adLoader: IAdLoader) {
    abstract fun loadAd(retry: Boolean = false)

    private fun loadAdByWaterfallInternal(index: Int, listener: IntOnAdLoadListener) {
        // Past the last ID nothing is loaded and no listener call is made here.
        if (index >= adIDs.size) return
        adLoader.load(adIDs[index], WaterfallAdLoadListener(listener, this, index))
    }

    fun loadAdByWaterfall(listener: IntOnAdLoadListener) {
        // Retry state is cleared before the waterfall restarts at index 0.
        adLoader.adState.resetRetryAd()
        loadAdByWaterfallInternal(0, listener)
    }
}
