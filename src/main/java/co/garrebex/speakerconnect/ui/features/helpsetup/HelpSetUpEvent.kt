/*
 * Events that replace part of the help setup state: the speaker group list, or the detail with its
 * URL flag.
 */
package co.garrebex.speakerconnect.ui.features.helpsetup

import co.garrebex.speakerconnect.ui.features.helpsetup.domain.ListSpeakerDomain

sealed class HelpSetUpEvent {
    data class UpdateListSpeaker(val listItem: List<ListSpeakerDomain>) : HelpSetUpEvent()
    data class UpdateDetail(val detail : Any? = null, val isUrl : Boolean?) : HelpSetUpEvent()
}
