/*
 * Tracks how often a non-premium user creates playlists and casts songs, compares those counts
 * with limits from remote config, and marks the UI state when a limit is hit. On construction it
 * loads the limits, checks the stored counters and starts two collectors: one for premium status
 * and one for the sound use case's limit flag. Actions raise counters in local storage and post
 * events, and onEventTriggered turns each event into a state copy. Premium status stops limit
 * loading and causes actions to return at once.
 */
package co.garrebex.speakerconnect.ui.global.limit_usage

import androidx.lifecycle.viewModelScope
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.remote_config.RemoteConfigService
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

class LimitUsageViewModel(
    private val localStorage: LocalStorage,
    private val soundUseCase: SoundUseCase
) : BaseViewModel<LimitUsageState, LimitUsageEvent, LimitUsageAction>() {

    /**
     * All limits stay 0 until remote config loads. A 0 limit makes processAction return early and
     * never matches the 1.. ranges in init.
     */
    private var limitCreateLibSession = 0
    private var limitCreateLibDate = 0
    private var limitCastSongSession = 0
    private var limitCastSongDate = 0
    /**
     * This count lives only in memory, so it restarts with each view model. The cast-songs session
     * count is read back from local storage instead.
     */
    private var countCreatePlayList = 0
    private var countSessionCastSongs = 0

    init {
        getLimitUsage()
    }

    private fun getLimitUsage() {
        viewModelScope.launch {
            val isPremium = localStorage.isPremium.firstOrNull()
            if (isPremium == true) {
                return@launch
            }
            val limitUsage = RemoteConfigService.getLimitUsage()
            limitCreateLibSession = limitUsage.createLibSession
            limitCreateLibDate = limitUsage.createLibDate
            limitCastSongSession = limitUsage.castSongsSession
            limitCastSongDate = limitUsage.castSongsDate

            val limitDateCreateLib = localStorage.limitDateCreateLib.first()
            val limitDateCastSongs = localStorage.limitDateCastSongs.first()

            // The check is true when the limit is at least 1 and the stored count has reached it.
            // With a limit of 3, a stored 3 sets the flag, while a limit of 0 never does.
            if (limitCreateLibDate in 1..limitDateCreateLib) {
                postEvent(LimitUsageEvent.CreatePlayList(true))
            }
            if (limitCastSongDate in 1..limitDateCastSongs) {
                postEvent(LimitUsageEvent.CastSongs(true))
            }
        }
        // This collector posts only on true. Turning premium off later does not bring back the
        // limit flags.
        viewModelScope.launch(Dispatchers.IO) {
            localStorage.isPremium.collectLatest {
                if (it) {
                    postEvent(LimitUsageEvent.UpdatePremium(true))
                }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            soundUseCase.isUsageLimit().collectLatest {
                if (it) {
                    postEvent(LimitUsageEvent.CastSongs(true))
                }
            }
        }
    }

    override fun initState(): LimitUsageState = LimitUsageState()

    override fun onEventTriggered(event: LimitUsageEvent) {
        when (event) {
            is LimitUsageEvent.CastSongs -> {
                setState(viewState.value.copy(limitCastSong = event.onLimit))
            }

            is LimitUsageEvent.CreatePlayList -> {
                setState(viewState.value.copy(limitCreateLibrary = event.onLimit))
            }

            is LimitUsageEvent.UpdatePremium -> {
                // Premium clears both flags at once, whatever events came before.
                setState(viewState.value.copy(limitCastSong = false, limitCreateLibrary = false))
            }
        }
    }

    override fun processAction(action: LimitUsageAction) {
        viewModelScope.launch(Dispatchers.IO) {
            val isPremium = localStorage.isPremium.first()
            if (isPremium){
                return@launch
            }
            when (action) {
                is LimitUsageAction.CastSongs -> {
                    // A premium user makes init return before the limits load, so these checks
                    // also stop actions when the limits are still 0.
                    if (limitCastSongSession <= 0 || limitCastSongDate <= 0) {
                        return@launch
                    }
                    val limitDateCastSongs = localStorage.limitDateCastSongs.first()
                    // The stored value goes up, but the comparison below uses the old value. With
                    // a limit of 3 and a stored 2, this writes 3 and compares 2 >= 3, so nothing
                    // is flagged. The init check then flags it on the next launch, and so does the
                    // next action.
                    localStorage.updateLimitDateCastSongs(limitDateCastSongs + 1)
                    countSessionCastSongs = localStorage.limitSessionCastSongs.first()
                    countSessionCastSongs += 1
                    // Here the comparison uses the new value. With a session limit of 5 and a
                    // stored 4, the count becomes 5, the flag is set and 5 is saved.
                    if (countSessionCastSongs >= limitCastSongSession) {
                        postEvent(LimitUsageEvent.CastSongs(true))
                    }
                    if (limitDateCastSongs >= limitCastSongDate) {
                        postEvent(LimitUsageEvent.CastSongs(true))
                    }
                    localStorage.updateLimitSessionCastSongs(countSessionCastSongs)
                }

                is LimitUsageAction.CreatePlayList -> {
                    if (RemoteConfigService.isOldVerAd()) {
                        if (limitCreateLibDate <= 0 || limitCreateLibSession <= 0) {
                            return@launch
                        }
                        val limitDateCreateLib = localStorage.limitDateCreateLib.first()
                        localStorage.updateLimitDateCreateLib(limitDateCreateLib + 1)
                        countCreatePlayList += 1

                        if (countCreatePlayList >= limitCreateLibSession) {
                            postEvent(LimitUsageEvent.CreatePlayList(true))
                        }
                        if (limitDateCreateLib >= limitCreateLibDate) {
                            postEvent(LimitUsageEvent.CreatePlayList(true))
                        }
                        // This return keeps the old-ad path from also running the new-count logic
                        // below.
                        return@launch
                    }
                    // Only the very first playlist creation is reported as limited
                    val newCountPlayList = localStorage.newCountCreatePlayList.first()
                    localStorage.updateNewCountCreatePlayList(newCountPlayList + 1)
                    if (newCountPlayList < 1) {
                        postEvent(LimitUsageEvent.CreatePlayList(true))
                    } else {
                        // Posting false clears a limitCreateLibrary flag set by an earlier event,
                        // so later creations are shown as not limited.
                        postEvent(LimitUsageEvent.CreatePlayList(false))
                    }
                }
            }
        }
    }
}
