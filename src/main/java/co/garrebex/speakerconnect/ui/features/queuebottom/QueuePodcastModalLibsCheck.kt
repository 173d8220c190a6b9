package co.garrebex.speakerconnect.ui.features.queuebottom

import m0.j3_2

/**
 * Returns true only for Hidden; every other j3_2 value gives false.
 */
object QueuePodcastModalLibsCheck : (j3_2) -> Boolean {
    override fun invoke(modal: j3_2) = modal == j3_2.Hidden
}
