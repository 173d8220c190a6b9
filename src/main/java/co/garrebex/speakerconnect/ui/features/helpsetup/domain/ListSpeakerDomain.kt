/*
 * Groups a titled category's models with an optional detail drawable.
 */
package co.garrebex.speakerconnect.ui.features.helpsetup.domain

data class ListSpeakerDomain(
    val title: String = "",
    val listDetailSpeaker: List<SpeakerDomain>,
    val imageDetail: Int? = null
)
