/*
 * Refreshes local playback progress for the Bluetooth path. While a Bluetooth device is set, it
 * copies the player's position into the shared seeking flow and republishes the play state. Once
 * the device is gone, it stops the tracking loop and releases the player.
 */
package co.garrebex.speakerconnect.connectmanager.connectsdk

import co.garrebex.fluttv.community.Community
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal fun ConnectSDKService.bluetoothPlaySongTick() {
    if (bluetoothDevice != null) {
        val currentTimeMillis = exoPlayer?.currentPosition
        Timber.tag(TAG)
        Timber.d("currentPosition: ${exoPlayer?.currentPosition}")
        // Keeps any duration already known; with no earlier value the duration stays null.
        _mediaSeeking.update {
            if (_mediaSeeking.value != null) {
                _mediaSeeking.value?.copy(
                    position = currentTimeMillis,
                )
            } else {
                Community.SeekingInfo(
                    totalMilliSeconds = null,
                    position = currentTimeMillis,
                )
            }
        }
        if (exoPlayer != null) {
            if (currentTimeMillis != null) {
                Timber.tag(TAG)
                Timber.d(
                    "Duration: ${exoPlayer!!.duration} - currentTimeMillis: $currentTimeMillis",
                )
                updateMediaPlayStateExo(exoPlayer!!.isPlaying)
            }
        }
    } else {
        clearTrackingExoPlayer()
        releasePlayer()
    }
}
