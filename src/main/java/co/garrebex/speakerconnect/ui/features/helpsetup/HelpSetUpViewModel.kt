/*
 * Turns help setup actions into events, and events into new state. GetListSpeaker maps a brand
 * label to a SpeakerType, stores its getDetail groups in listItemSearch and posts them. Later
 * searches filter that stored list. The other actions post a detail payload. onEventTriggered
 * copies each event's fields into viewState.
 */
package co.garrebex.speakerconnect.ui.features.helpsetup

import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.ui.features.helpsetup.domain.ListSpeakerDomain
import co.garrebex.speakerconnect.ui.features.helpsetup.domain.SpeakerType
import co.garrebex.speakerconnect.ui.features.helpsetup.domain.getDetail
import co.garrebex.speakerconnect.util.ConstantsUtil

class HelpSetUpViewModel: BaseViewModel<HelpSetUpState, HelpSetUpEvent, HelpSetUpAction>()  {
    /**
     * Stays unfiltered, so each search starts from the full brand list and not from the previous
     * result.
     */
    private var listItemSearch : List<ListSpeakerDomain> = emptyList()

    override fun initState(): HelpSetUpState {
        return HelpSetUpState()
    }

    /**
     * Matching is exact and case-sensitive, so any other string, even "sonos" in lower case,
     * becomes Bose.
     */
    private fun typeSpeakerFromName(name: String): SpeakerType {
        return when (name) {
            "Alexa" -> SpeakerType.Alexa
            "Sonos" -> SpeakerType.Sonos
            "Other" -> SpeakerType.Other
            "Harman Kandon" -> SpeakerType.Harman
            "Bang & Olufsen" -> SpeakerType.Bang
            "JBL" -> SpeakerType.JBL
            else -> SpeakerType.Bose
        }
    }

    override fun onEventTriggered(event: HelpSetUpEvent) {
        when (event) {
            is HelpSetUpEvent.UpdateListSpeaker -> {
                // Only the list changes; detail and isUrl keep their values.
                setState(viewState.value.copy(listItem = event.listItem))
            }

            is HelpSetUpEvent.UpdateDetail -> {
                setState(viewState.value.copy(detail = event.detail, isUrl = event.isUrl))
            }
        }
    }

    override fun processAction(action: HelpSetUpAction) {
        when(action) {
            is HelpSetUpAction.GetListSpeaker -> {
                val type = typeSpeakerFromName(action.type)
                // Other posts nothing and leaves listItemSearch holding the previous brand's
                // groups.
                if (type != SpeakerType.Other) {
                    listItemSearch = type.getDetail()
                    postEvent(HelpSetUpEvent.UpdateListSpeaker(listItemSearch))
                }
            }

            is HelpSetUpAction.SellectSpeaker -> {
                // Picking an image replaces any URL detail and turns the URL flag off.
                postEvent(HelpSetUpEvent.UpdateDetail(action.image, false))
            }

            is HelpSetUpAction.SearchSpeaker -> {
                // Before any list has loaded, or when the list is empty, a search posts nothing.
                if (listItemSearch.isNotEmpty()) {
                    // Only an exactly empty query restores the full list; a lone space still
                    // filters.
                    if (action.name != ""){
                        val filteredList = mutableListOf<ListSpeakerDomain>()
                        listItemSearch.forEach {
                            // A fresh group with its own list, so filtering never changes the
                            // groups in listItemSearch.
                            val filteredItem = ListSpeakerDomain(
                                it.title,
                                it.listDetailSpeaker.filter { item ->
                                    //check if the speaker name contains the query
                                    item.name.lowercase().contains(action.name.lowercase())
                                }
                            )
                            // Groups with no matching speaker are dropped, so a title never shows
                            // without speakers.
                            if (filteredItem.listDetailSpeaker.isNotEmpty()) {
                                filteredList.add(filteredItem)
                            }
                        }
                        // When nothing matches, an empty list is posted, which clears the shown
                        // groups.
                        if (filteredList.isNotEmpty()){
                            postEvent(HelpSetUpEvent.UpdateListSpeaker(filteredList))
                        } else {
                            postEvent(HelpSetUpEvent.UpdateListSpeaker(emptyList()))
                        }

                    } else {
                        postEvent(HelpSetUpEvent.UpdateListSpeaker(listItemSearch))
                    }
                }
            }

            is HelpSetUpAction.SellectSpeakerWeb -> {
                // A non-null type other than Sonos posts nothing; a null type posts a null detail
                // flagged as a URL.
                action.speakerType?.let { speakerType ->
                    if (typeSpeakerFromName(speakerType) == SpeakerType.Sonos) {
                        postEvent(HelpSetUpEvent.UpdateDetail(ConstantsUtil().sonosUrl, true))
                    }
                }
                if (action.speakerType == null) {
                    postEvent(HelpSetUpEvent.UpdateDetail(null, true))
                }
            }
        }
    }
}
