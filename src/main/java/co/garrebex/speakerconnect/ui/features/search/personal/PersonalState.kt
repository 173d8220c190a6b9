/*
 * Holds the personal item list; a state built without arguments starts with an empty list.
 */
package co.garrebex.speakerconnect.ui.features.search.personal

import co.garrebex.speakerconnect.base.BaseState
import co.garrebex.speakerconnect.data.search.PersonalItem

import java.util.ArrayList

data class PersonalState(
    val personalItems: List<PersonalItem> = ArrayList<PersonalItem>()
) : BaseState()
