/*
 * Tears down local playback: disables, then releases, each audio effect and the player. It nulls
 * them so later calls create fresh ones, and cancels every pending effect job.
 */
package co.garrebex.speakerconnect.connectmanager.connectsdk

internal fun ConnectSDKService.releasePlayerResources() {
    equalizer?.setEnabled(false)
    loudnessEnhancer?.setEnabled(false)
    virtualizer?.setEnabled(false)
    bassBoost?.setEnabled(false)
    equalizer?.release()
    loudnessEnhancer?.release()
    virtualizer?.release()
    bassBoost?.release()
    exoPlayer?.release()
    equalizer = null
    loudnessEnhancer = null
    virtualizer = null
    bassBoost = null
    exoPlayer = null
    presetJob?.cancel()
    boosterJob?.cancel()
    reverbJob?.cancel()
    stereoPanJob?.cancel()
    intensityJob?.cancel()
    noiseCancellingJob?.cancel()
}
