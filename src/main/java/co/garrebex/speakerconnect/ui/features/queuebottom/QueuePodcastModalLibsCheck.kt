package co.garrebex.speakerconnect.ui.features.queuebottom

import androidx.compose.material.ModalBottomSheetValue

/**
 * Returns true only for Hidden; every other ModalBottomSheetValue value gives false.
 */
object QueuePodcastModalLibsCheck : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(modal: ModalBottomSheetValue) = modal == ModalBottomSheetValue.Hidden
}
