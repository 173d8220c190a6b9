/*
 * Supplies a no-op update callback for the player view, so recomposition leaves the view as it is.
 */
package co.garrebex.speakerconnect.ui.features.subscription

import com.google.android.exoplayer2.ui.PlayerView

object SubscriptionPlayerViewUpdate : (PlayerView) -> Unit {
    override fun invoke(playerView: PlayerView) {
        // Nothing to update on recomposition
    }

}
