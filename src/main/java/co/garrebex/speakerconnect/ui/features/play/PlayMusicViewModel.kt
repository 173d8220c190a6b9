/*
 * Drives the play-music screen by turning playback, device and queue streams into one
 * PlayMusicState and by sending the user's controls on to the use cases. The init block starts one
 * IO coroutine per flow. The device-connection collector writes state directly. Every other
 * collector posts an event, and onEventTriggered copies that event into the matching state field.
 * processAction handles user actions: it updates state, calls a use case at once, or starts a
 * coroutine that first reads the effect settings from LocalStorage. The device manufacturer and
 * the song type are cached from the flows so that analytics calls can read them later.
 */
package co.garrebex.speakerconnect.ui.features.play

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import co.garrebex.fluttv.community.Community
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.data.analytics.AnalyticHelper
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.sound_effect.EffectArgs
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase
import co.garrebex.speakerconnect.domain.usecase.SongAlbumDatabaseUseCase
import co.garrebex.speakerconnect.domain.usecase.SoundUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class PlayMusicViewModel(
    private val soundUseCase: SoundUseCase,
    private val connectSDKUseCase: ConnectSDKUseCase,
    private val songAlbumDatabaseUseCase: SongAlbumDatabaseUseCase,
    private val localStorage: LocalStorage
) : BaseViewModel<PlayMusicState, PlayMusicEvent, PlayMusicAction>() {
    /**
     * Tag used for every Timber log line in this class.
     */
    val TAG = "PlayMusicViewModel"
    /**
     * Manufacturer of the connected device, or empty when none is connected; it is written by the
     * first collector and read only when analytics events are sent.
     */
    private var nameDeviceConnect = ""
    /**
     * Name of the current song's type, or empty when there is no song or it has no type; next and
     * previous analytics read it.
     */
    private var songType = ""
    /**
     * Action label passed to analytics; next-song and play-pause overwrite it before each send,
     * while previous-song passes its own literal instead.
     */
    private var playAction = "PlayPauseAction"

    init {
        viewModelScope.launch(Dispatchers.IO) {
            connectSDKUseCase.deviceConnected().collectLatest {
                nameDeviceConnect = it?.manufacturer ?: ""
                // A null device means nothing is connected, so isConnectCastToSpeaker becomes true
                // exactly when the emitted device is null.
                setState(
                    viewState.value.copy(
                        isConnectCastToSpeaker = it == null
                    )
                )
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            soundUseCase.getSongPlayCurrent().collectLatest {
                // Caches the type name before posting, so the analytics calls below see the type
                // of the song currently playing.
                songType = it?.songType?.name ?: ""
                postEvent(PlayMusicEvent.UpdateSongPlaying(it))
                Timber.tag(TAG).d("Duration : " + it?.duration)
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            soundUseCase.isNextSong().collectLatest {
                // Comparing with true maps a null emission to false; the previous and shuffle
                // collectors below do the same.
                postEvent(PlayMusicEvent.UpdateIsNext(it == true))
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            soundUseCase.isPreviousSong().collectLatest {
                postEvent(PlayMusicEvent.UpdateIsPrevious(it == true))
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            soundUseCase.isShuffle().collectLatest {
                postEvent(PlayMusicEvent.UpdateIsShuffle(it == true))
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            soundUseCase.replaySong().collectLatest {
                // A null replay mode is shown as ReplaySong.NONE.
                postEvent(PlayMusicEvent.UpdateReplaySong(it ?: ReplaySong.NONE))
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            connectSDKUseCase.mediaPlayState().collectLatest {
                postEvent(PlayMusicEvent.UpdateMediaStateInfo(it))
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            connectSDKUseCase.mediaSeeking().collectLatest {
                postEvent(PlayMusicEvent.UpdateSeekingInfo(it))
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            connectSDKUseCase.volumeInfo().collectLatest {
                postEvent(PlayMusicEvent.UpdateVolumeInfo(it))
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            soundUseCase.isLoadingMusic().collectLatest {
                // collectLatest cancels this block whenever a new value arrives, so a loading flag
                // reaches state only if it stays unchanged for three seconds; quick true/false
                // flips are dropped.
                delay(3000)
                postEvent(PlayMusicEvent.UpdateIsLoadingMusic(it == true))
            }
        }
    }

    override fun initState(): PlayMusicState {
        return PlayMusicState()
    }

    /**
     * Each branch replaces one field through copy and keeps every other field of the current
     * state.
     */
    override fun onEventTriggered(event: PlayMusicEvent) {
        when (event) {
            is PlayMusicEvent.UpdateMediaStateInfo -> {
                setState(
                    viewState.value.copy(
                        mediaStateInfo = event.mediaStateInfo
                    )
                )
            }

            is PlayMusicEvent.UpdateSeekingInfo -> {
                setState(
                    viewState.value.copy(
                        mediaSeekingInfo = event.mediaSeekingInfo
                    )
                )
            }

            is PlayMusicEvent.UpdateSongPlaying -> {
                setState(
                    viewState.value.copy(
                        songPlaying = event.songPlaying
                    )
                )
            }

            is PlayMusicEvent.UpdateVolumeInfo -> {
                setState(
                    viewState.value.copy(
                        volumeInfo = event.volumeInfo
                    )
                )
            }

            is PlayMusicEvent.UpdateIsNext -> {
                setState(
                    viewState.value.copy(
                        isNext = event.isNext
                    )
                )
            }

            is PlayMusicEvent.UpdateIsPrevious -> {
                setState(
                    viewState.value.copy(
                        isPrevious = event.isPrevious
                    )
                )
            }

            is PlayMusicEvent.UpdateIsShuffle -> {
                setState(
                    viewState.value.copy(
                        isShuffle = event.isShuffle
                    )
                )
            }

            is PlayMusicEvent.UpdateReplaySong -> {
                setState(
                    viewState.value.copy(
                        replaySong = event.replaySong
                    )
                )
            }

            is PlayMusicEvent.UpdateIsLoadingMusic -> {
                setState(
                    viewState.value.copy(
                        isLoadingMusic = event.isLoadingMusic
                    )
                )
            }
        }
    }

    /**
     * Receives user actions from the screen; only next, previous and play-pause run in a
     * coroutine, because they need the suspending getEffectArgs.
     */
    override fun processAction(action: PlayMusicAction) {
        when (action) {
            is PlayMusicAction.UpdateEqSettingsDialogVisible -> {
                setState(
                    viewState.value.copy(
                        eQSettingsDialogVisible = action.value
                    )
                )
            }

            is PlayMusicAction.VolumeAction -> {
                // Divides the action's volume by 100 and converts it to Double; a null volume
                // produces a request whose volume is null.
                val volumeRequest = Community.VolumeRequest(action.volume?.div(100)?.toDouble())
                connectSDKUseCase.setVolume(volumeRequest)
                Timber.tag(TAG).d("Volume: ${volumeRequest.volume}")
            }

            PlayMusicAction.PlayPauseAction -> {
                onPlayOrPause()
            }

            is PlayMusicAction.SeekAction -> {
                // The trailing lambda passed to setSeek only writes an error log.
                connectSDKUseCase.setSeek(action.seekingInfo) {
                    Timber.tag(TAG).e("Error")
                }
            }

            PlayMusicAction.NextSongAction -> {
                onNextSongAction()
            }

            PlayMusicAction.PreviousSongAction -> {
                onPreviousSongAction()
            }

            PlayMusicAction.ReplaySongAction -> {
               soundUseCase.setReplaySong()
            }

            PlayMusicAction.ShuffleAction -> {
                soundUseCase.shuffle()
            }

            PlayMusicAction.LikeSong -> {
                // Nothing is liked and no toast is shown when no song is playing.
                viewState.value.songPlaying?.let {
                    songAlbumDatabaseUseCase.likeSong(it)
                    // The toast uses the application context, so it does not depend on the
                    // screen's lifetime.
                    Toast.makeText(
                        SpeakerConnectApplication.instance().applicationContext,
                        "Add to “${it.name}” like",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }

            PlayMusicAction.CloseCast -> {
                soundUseCase.closeCast()
            }
        }
    }

    /**
     * The analytics event is sent before the skip, so it records the song type and device as they
     * were before the next song starts.
     */
    private fun onNextSongAction() = launchCatching {
        playAction = "NextSongAction"
        AnalyticHelper.sendEventPlayMusic(
            "PLAY_MUSIC_SCREEN",
            "USER_ACTION",
            songType,
            nameDeviceConnect,
            playAction
        )
        soundUseCase.nextSong(getEffectArgs())
    }

    /**
     * Unlike the next-song path, this leaves playAction unchanged.
     */
    private fun onPreviousSongAction() = launchCatching {
        AnalyticHelper.sendEventPlayMusic(
            "PLAY_MUSIC_SCREEN",
            "USER_ACTION",
            songType,
            nameDeviceConnect,
            "PreviousSongAction"
        )
        soundUseCase.previousSong(getEffectArgs())
    }

    private fun onPlayOrPause() = launchCatching {
        val mediaSessionState = viewState.value.mediaStateInfo
        // Toggles the current media only when a play state is known and isFinish is exactly false;
        // a null or true isFinish, a null isPlaying or no state at all falls through to starting
        // the song again.
        if (mediaSessionState != null
            && mediaSessionState.isPlaying != null
            && mediaSessionState.isFinish == false
        ) {
            // Hands the toggle to the connected device together with the current effect settings.
            connectSDKUseCase.playPauseMedia(false, getEffectArgs())
        } else {
            // For example, after a track reports isFinish = true, pressing play restarts
            // viewState's songPlaying through playSong instead of toggling; with no song, nothing
            // happens.
            val song = viewState.value.songPlaying
            song?.let {
                playAction = "PlayPauseAction"
                AnalyticHelper.sendEventPlayMusic(
                    "PLAY_MUSIC_SCREEN",
                    "USER_ACTION",
                    song.songType?.name ?: "",
                    nameDeviceConnect,
                    playAction
                )
                soundUseCase.playSong(it, null, getEffectArgs())
            }
        }
    }

    /**
     * Each first() waits for one value from its LocalStorage flow, one after another, so the
     * caller is held until all three have emitted.
     */
    private suspend fun getEffectArgs(): EffectArgs {
        val presetEq = localStorage.presetEQ.first()
        val booster = localStorage.booster.first()
        val noiseCancel = localStorage.getIsNoiseCancellingEnabled().first()
        return EffectArgs(
            preset = presetEq,
            booster = booster,
            noiseCancellingEnabled = noiseCancel
        )
    }
}
