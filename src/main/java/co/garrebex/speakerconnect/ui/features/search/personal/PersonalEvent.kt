/*
 * Event carrying a complete personal item list that replaces the one held in state.
 */
package co.garrebex.speakerconnect.ui.features.search.personal

import co.garrebex.speakerconnect.data.search.PersonalItem

sealed class PersonalEvent {
    data class UpdatePersonalItems(val personalItems: List<PersonalItem>) : PersonalEvent()
}
