/*
 * Screen state that starts with no groups, no detail and isUrl false, and changes only through
 * copies.
 */
package co.garrebex.speakerconnect.ui.features.helpsetup

import co.garrebex.speakerconnect.base.BaseState
import co.garrebex.speakerconnect.ui.features.helpsetup.domain.ListSpeakerDomain

data class HelpSetUpState (
    val listItem: List<ListSpeakerDomain> = emptyList(),
    val detail : Any? = null,
    val isUrl : Boolean? = false
): BaseState()
