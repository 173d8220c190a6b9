/*
 * One shared no-argument callback object; calling invoke has no effect.
 */
package co.garrebex.speakerconnect.ui.features.queuebottom

object QueuePodcastEmptyAction : () -> Unit {
    override fun invoke() {}
}
