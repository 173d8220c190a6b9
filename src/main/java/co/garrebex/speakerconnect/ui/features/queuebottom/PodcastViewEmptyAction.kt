/*
 * One shared no-argument callback whose invoke does nothing when called.
 */
package co.garrebex.speakerconnect.ui.features.queuebottom

object PodcastViewEmptyAction : () -> Unit {
    override fun invoke() {}
}
