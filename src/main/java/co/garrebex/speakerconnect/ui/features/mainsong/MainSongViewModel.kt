/*
 * Holds the song screen state, starting from defaults and filling in two tabs on creation.
 * processAction maps each UI action to a matching event through postEvent. onEventTriggered
 * applies an event by copying viewState with one field replaced and passing the copy to setState.
 */
package co.garrebex.speakerconnect.ui.features.mainsong

import androidx.lifecycle.viewModelScope
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabData
import co.garrebex.speakerconnect.ui.features.mainsong.tab.data.TabType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainSongViewModel : BaseViewModel<MainSongState, MainSongEvent, MainSongAction>() {
    init {
        // Builds the tab list on the IO dispatcher and hands it on as an event rather than setting
        // state here; tab order is Music, then Podcast.
        viewModelScope.launch(Dispatchers.IO) {
            val listMusicTabs: MutableList<TabData> = mutableListOf()
            listMusicTabs.add(TabData(TabType.MUSIC, "Music"))
            listMusicTabs.add(TabData(TabType.PODCAST, "Podcast"))
            postEvent(MainSongEvent.UpdateMusicTabs(
                listMusicTabs
            ))
        }
    }
    override fun initState(): MainSongState {
        return MainSongState()
    }

    override fun onEventTriggered(event: MainSongEvent) {
        when (event) {
            is MainSongEvent.UpdateMusicTabs -> {
                // The list is stored as the same instance the event carried, not a copy.
                setState(viewState.value.copy(musicTabs = event.musicTabs))
            }

            is MainSongEvent.UpdateMusicPageCurrent -> {
                setState(viewState.value.copy(musicPageCurrent = event.musicPageCurrent))
            }

            is MainSongEvent.PageChange -> {
                setState(viewState.value.copy(indexPage = event.index))
            }
        }
    }

    override fun processAction(action: MainSongAction) {
        when (action) {
            is MainSongAction.MusicPageAction -> {
                postEvent(MainSongEvent.UpdateMusicPageCurrent(action.musicPageCurrent))
            }
            is MainSongAction.PageChange -> {
                postEvent(MainSongEvent.PageChange(action.index))
            }
        }
    }
}
