/*
 * Help setup screen events: load speakers by type, pick one by web type or image, or search by
 * name.
 */
package co.garrebex.speakerconnect.ui.features.helpsetup

sealed class HelpSetUpAction{
    data class GetListSpeaker(val type: String) : HelpSetUpAction()
    data class SellectSpeakerWeb(val speakerType: String? = null) : HelpSetUpAction()
    data class SellectSpeaker(val image: Int? = null) : HelpSetUpAction()
    data class SearchSpeaker(val name: String) : HelpSetUpAction()
}
