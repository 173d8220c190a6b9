/*
 * Ties video playback to a lifecycle owner: the player plays on resume and pauses on pause.
 */
package co.garrebex.speakerconnect.ui.features.subscription

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlayer

private class VideoPlayerLifecycleObserver(private val exoPlayer: ExoPlayer) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> exoPlayer.play()
            // Other events, stop and destroy included, leave the player untouched, and nothing
            // here releases it.
            Lifecycle.Event.ON_PAUSE -> exoPlayer.pause()
            else -> {}
        }
    }
}
