/*
 * Holds the state of an advanced sound-effect tab: the reverb preset list and selection, reverb
 * intensity, stereo pan, auto reverb, 3D sound and noise cancelling. processAction routes each UI
 * action to a handler. Most handlers set the view state first and then save the same value to
 * LocalStorage inside launchCatching, so the screen changes before the save ends. The Init action
 * reads storage back in bulk, and a 3D toggle does so for part of it. While auto reverb is on, the
 * stored stereo pan also streams into the state, and drags pause auto reverb around a manual pan
 * edit.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_advance

import androidx.lifecycle.viewModelScope
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.sound_effect.StereoPan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.ReverbPresets

/**
 * @Description: Tab Advance Effect view model
 *               Manages the state of the tab.
 */
class TabAdvanceEffectViewModel(
    private val storage: LocalStorage
) : BaseViewModel<TabAdvanceEffectState, TabAdvanceEffectEvent, TabAdvanceEffectAction>() {

    init {
        // The preset list comes from the enum, not from storage, so it is ready before Init loads
        // any saved values.
        loadListPresetReverb()
        viewModelScope.launch {
            // The collector runs for the life of viewModelScope. Pan values emitted while
            // isAutoReverb is false are skipped, so storage cannot move the pan during a manual
            // drag.
            storage.stereoPan
                .collectLatest {
                    if (viewState.value.isAutoReverb) {
                        setState(viewState.value.copy(stereoPan = it))
                    }
                }
        }
    }

    override fun onEventTriggered(event: TabAdvanceEffectEvent) {

    }

    override fun initState(): TabAdvanceEffectState {
        return TabAdvanceEffectState()
    }

    /**
     * The id is what gets saved, and loads map it back to an enum entry by matching id.
     */
    private fun onUpdateCurrentSelectedReverb(reverb: ReverbPresets.ReverbPreset) {
        setState(
            viewState.value.copy(
                currentPresetReverb = reverb
            )
        )
        launchCatching(Dispatchers.IO) {
            storage.updatePresetReverbId(reverb.id)
        }
    }

    private fun onUpdateStereoPanManually(x: Float, y: Float) {
        val stereoPan = StereoPan(x, y)
        setState(
            viewState.value.copy(
                stereoPan = stereoPan
            )
        )
        launchCatching(Dispatchers.IO) {
            storage.updateStereoPan(stereoPan)
        }
    }

    private fun onUpdateReverbValue(value: Float) {
        setState(
            viewState.value.copy(
                reverbValue = value
            )
        )
        launchCatching(Dispatchers.IO) {
            storage.updateReverbIntensity(value)
        }
    }

    private fun onUpdateAuto(value: Boolean) {
        setState(
            viewState.value.copy(
                isAutoReverb = value
            )
        )
        launchCatching(Dispatchers.IO) {
            storage.updateAutoReverb(value)
        }
    }

    /**
     * Records whether the current drag turned auto reverb off, so onDragEnd restores it only in
     * that case. It starts false, so a drag end with no drag start changes nothing.
     */
    private var _lastAutoReverbEnabled = false

    private fun onDragStart() {
        // For example, if auto reverb is on at drag start, true is recorded and auto reverb goes
        // off in state and storage, and drag end turns it back on. If it is off, false is recorded
        // and neither call changes anything.
        _lastAutoReverbEnabled = viewState.value.isAutoReverb
        if (_lastAutoReverbEnabled) {
            setState(
                viewState.value.copy(
                    isAutoReverb = false
                )
            )
            launchCatching(Dispatchers.IO) {
                storage.updateAutoReverb(false)
            }
        }
    }

    private fun onDragEnd() {
        if (_lastAutoReverbEnabled) {
            setState(
                viewState.value.copy(
                    isAutoReverb = true
                )
            )
            launchCatching(Dispatchers.IO) {
                storage.updateAutoReverb(true)
            }
        }
    }

    private fun loadListPresetReverb() {
        try {
            val list = ReverbPresets.ReverbPreset.values().toList()
            setState(
                viewState.value.copy(
                    listPresetReverb = list,
                    currentPresetReverb = viewState.value.currentPresetReverb
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun onUpdate3dSoundEnabled(value: Boolean) {
        setState(
            viewState.value.copy(
                is3dSoundEnabled = value
            )
        )
        // This is taken after the setState above, so it already holds the new 3D flag. Its preset,
        // intensity and auto reverb values are the baseline for the merge below.
        val before = viewState.value
        launchCatching {
            storage.updateIs3dSoundEnabled(value)
            // After the 3D toggle is saved, preset, intensity and auto reverb are read back from
            // storage; a field changed in the state since the toggle keeps its newer value.
            val currentId = storage.presetReverbId.first()
            // An id with no matching entry gives null, which falls back to None below.
            val currentReverb = ReverbPresets.ReverbPreset.values().find { it.id == currentId }
            val currentIntensity = storage.reverbIntensity.first().toFloat()
            val isAutoReverb = storage.autoReverb.first()
            // For example, if the user picks another preset while the save runs, the state's
            // preset differs from before and is kept, while the unchanged intensity and auto
            // reverb take their stored values.
            setState(
                viewState.value.copy(
                    currentPresetReverb = if (viewState.value.currentPresetReverb != before.currentPresetReverb) viewState.value.currentPresetReverb
                        else currentReverb ?: ReverbPresets.ReverbPreset.None,
                    reverbValue = if (viewState.value.reverbValue != before.reverbValue) viewState.value.reverbValue else currentIntensity,
                    isAutoReverb = if (viewState.value.isAutoReverb != before.isAutoReverb) viewState.value.isAutoReverb else isAutoReverb,
                )
            )
        }
    }

    private fun onUpdateNoiseCancellingEnabled(it: Boolean) {
        setState(
            viewState.value.copy(
                isNoiseCancellingEnabled = it
            )
        )
        launchCatching {
            // The state is set again after the save returns, with the same value set before it.
            storage.updateIsNoiseCancellingEnabled(it)
            setState(
                viewState.value.copy(
                    isNoiseCancellingEnabled = it
                )
            )
        }
    }

    override fun processAction(action: TabAdvanceEffectAction) {
        when (action) {
            is TabAdvanceEffectAction.OnDragStart -> {
                onDragStart()
            }

            is TabAdvanceEffectAction.OnDragEnd -> {
                onDragEnd()
            }

            is TabAdvanceEffectAction.UpdateStereoPanValueManually -> {
                onUpdateStereoPanManually(action.x, action.y)
            }

            is TabAdvanceEffectAction.UpdateReverbValue -> onUpdateReverbValue(action.value)
            is TabAdvanceEffectAction.Init -> {
                // isPremium gates which saved settings the load may switch on.
                loadDataFromLocalStorage(action.isPremium)
            }

            is TabAdvanceEffectAction.Update3dSoundEnabled -> onUpdate3dSoundEnabled(action.value)
            is TabAdvanceEffectAction.UpdateAuto -> onUpdateAuto(action.value)
            is TabAdvanceEffectAction.UpdateNoiseCancellingEnabled -> onUpdateNoiseCancellingEnabled(
                action.value
            )

            is TabAdvanceEffectAction.UpdateCurrentReverb -> onUpdateCurrentSelectedReverb(action.value)
        }
    }

    /**
     * Unlike the handlers that only write storage, this does not pass Dispatchers.IO, so it
     * runs on launchCatching's default dispatcher.
     */
    private fun loadDataFromLocalStorage(isPremium: Boolean): Job = launchCatching {
        // Reads each saved setting once and applies them all in one setState. When isPremium is
        // false, 3D, noise cancelling and auto reverb are forced off and the pan is reset to
        // StereoPan.init(), while the preset and intensity still load. For example, a stored 3D
        // true with isPremium false gives is3dSoundEnabled false in state, and storage is not
        // rewritten.
        val isSound3dEnabled = storage.getIs3dSoundEnabled()
        val isNc = storage.getIsNoiseCancellingEnabled().first()
        val reverbValue = storage.reverbIntensity.first().toFloat()
        val reverbId = storage.presetReverbId.first()
        val reverb = ReverbPresets.ReverbPreset.values().find { it.id == reverbId }
        val stereoPan = if (!isPremium) StereoPan.init() else storage.stereoPan.first()
        val autoReverb = storage.autoReverb.first()
        setState(
            viewState.value.copy(
                is3dSoundEnabled = isSound3dEnabled && isPremium,
                isNoiseCancellingEnabled = isNc && isPremium,
                currentPresetReverb = reverb ?: ReverbPresets.ReverbPreset.None,
                reverbValue = reverbValue,
                stereoPan = stereoPan,
                isAutoReverb = autoReverb && isPremium
            )
        )
    }
}
