/*
 * Mirrors audio settings stored in LocalStorage onto the speaker through ConnectSDKUseCase, and
 * runs an automatic stereo-pan animation. Each setting stream is compared with the last value
 * cached in the private fields, and is forwarded only when it changed, so repeated emissions send
 * nothing. Both shared flows start eagerly in viewModelScope. The auto-reverb flow starts or stops
 * the pan loop whenever the toggle, the connection or the play state changes. The pan loop writes
 * new positions back into LocalStorage, and from there they reach the speaker through the
 * stereoPan collector.
 */
package co.garrebex.speakerconnect.ui.features.effect

import androidx.compose.ui.util.lerp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.sound_effect.Booster
import co.garrebex.speakerconnect.data.sound_effect.Preset
import co.garrebex.speakerconnect.data.sound_effect.StereoPan
import co.garrebex.speakerconnect.domain.usecase.BluetoothUseCase
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.shareIn
import unnamed.ReverbPresets.ReverbPreset
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

class AudioEffectViewModel(
    private val localStorage: LocalStorage,
    connectSDKUseCase: ConnectSDKUseCase,
    bluetoothUseCase: BluetoothUseCase,
) : ViewModel() {
    /**
     * Last values sent to the speaker. Because these start as None and 0f, a stored reverb id
     * equal to None's id, or a stored intensity of 0, is never sent at startup.
     */
    private var _currentPresetReverb = ReverbPreset.None
    private var _currentReverbIntensity: Float = 0f
    /**
     * Also the starting point for the pan loop; while it is null, startAutoPan does nothing.
     */
    private var _currentStereoPan: StereoPan? = null
    private var _currentSelectedPreset: Preset? = null
    private var _currentNoiseCancellingEnabled: Boolean = false
    private var _currentBooster: Booster? = null
    /**
     * Non-null while a pan loop is running; startAutoPan checks it so only one loop runs.
     */
    private var autoJob: Job? = null

    val autoReverbSettingsFlow =
        combine(
            localStorage.autoReverb,
            bluetoothUseCase.getDeviceConnected(),
            connectSDKUseCase.mediaPlayState(),
        ) { isAutoReverbEnabled, deviceConnected, playState ->
            val isSpeakerConnected = deviceConnected != null
            // A null play state counts as not playing.
            val isPlaying = playState?.isPlaying == true

            if (isAutoReverbEnabled && isSpeakerConnected && isPlaying) {
                startAutoPan()
            } else {
                stopAutoPan()
            }
        }.shareIn(viewModelScope, SharingStarted.Eagerly)

    val audioSettingsFlow =
        combine(
            localStorage.presetEQ,
            localStorage.getIsNoiseCancellingEnabled(),
        ) { selectedPreset, isNoiseCancellingEnabled ->
            if (_currentSelectedPreset != selectedPreset || _currentNoiseCancellingEnabled != isNoiseCancellingEnabled) {
                _currentSelectedPreset = selectedPreset
                _currentNoiseCancellingEnabled = isNoiseCancellingEnabled
                connectSDKUseCase.updateEqualizer(selectedPreset, isNoiseCancellingEnabled)
            }
        }.shareIn(viewModelScope, SharingStarted.Eagerly)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            localStorage.presetReverbId.collectLatest { presetId ->
                if (_currentPresetReverb.id != presetId) {
                    // An id with no matching preset falls back to None.
                    _currentPresetReverb = ReverbPreset.values().firstOrNull { it.id == presetId } ?: ReverbPreset.None
                    // Reverb and booster updates run on the main dispatcher, while stereo pan and
                    // intensity updates stay on IO.
                    withContext(Dispatchers.Main) {
                        connectSDKUseCase.updateReverb(_currentPresetReverb)
                    }
                }
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            localStorage.stereoPan.collectLatest { stereoPan ->
                if (_currentStereoPan != stereoPan) {
                    _currentStereoPan = stereoPan
                    connectSDKUseCase.updateStereoPan(stereoPan)
                }
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            localStorage.reverbIntensity.collectLatest { intensity ->
                if (_currentReverbIntensity != intensity) {
                    _currentReverbIntensity = intensity
                    connectSDKUseCase.updateReverbIntensity(intensity)
                }
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            localStorage.booster.collectLatest { booster ->
                if (_currentBooster != booster) {
                    _currentBooster = booster
                    withContext(Dispatchers.Main) {
                        connectSDKUseCase.updateBooster(booster)
                    }
                }
            }
        }
    }

    private fun startAutoPan() {
        if (autoJob != null) return

        // If no pan is known yet, autoJob stays null, so a later emission can still start the
        // loop.
        _currentStereoPan?.let { pan ->
            // Rotates the pan around the center while its distance oscillates between 0.2 and 1.
            autoJob =
                viewModelScope.launch(CoroutineExceptionHandler { _, _ -> /* do nothing */ }) {
                    var angle = atan2(pan.y, pan.x)
                    val distance = hypot(pan.x, pan.y).coerceIn(0f, 1f)
                    // Picks the phase at which (sin + 1) / 2 equals the starting distance. For
                    // example, distance 1 gives asin(1) = π/2 and a parameter of 1. After the
                    // lerp, distance 0.5 becomes 0.6.
                    var distanceUpdateTime = asin(2 * distance - 1)
                    while (true) {
                        // At 16 ms per step, and not counting write time, a full distance cycle
                        // takes 2π / 0.005 ≈ 1257 steps, about 20 s. A full rotation at 0.03 rad
                        // per step takes about 209 steps, about 3.4 s.
                        distanceUpdateTime += 0.005f
                        val distanceParam = (sin(distanceUpdateTime) + 1) / 2f
                        when (val distance = lerp(0.2f, 1f, distanceParam)) {
                            else -> {
                                angle += 0.03f
                                val x = distance * cos(angle)
                                val y = distance * sin(angle)
                                withContext(Dispatchers.IO) {
                                    // This write is picked up by the stereoPan collector, which
                                    // caches it and sends it to the speaker.
                                    localStorage.updateStereoPan(StereoPan(x, y))
                                }
                                delay(16L)
                            }
                        }
                    }
                }
        }
    }

    private fun stopAutoPan() {
        autoJob?.cancel()
        // Clearing the job lets the next startAutoPan launch a new loop from the current pan.
        autoJob = null
    }

    override fun onCleared() {
        // Ends the pan loop when the ViewModel is cleared.
        stopAutoPan()
        super.onCleared()
    }
}
