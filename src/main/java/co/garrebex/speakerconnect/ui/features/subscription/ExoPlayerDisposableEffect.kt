/*
 * Releases the given ExoPlayer when the Compose effect that returned this result leaves
 * composition.
 */
package co.garrebex.speakerconnect.ui.features.subscription

import androidx.compose.runtime.DisposableEffectResult
import com.google.android.exoplayer2.ExoPlayer

class ExoPlayerDisposableEffect(private val exoPlayer: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.release()
    }
}
