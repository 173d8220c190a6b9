/*
 * Drives the screen state for an equalizer and booster effect tab: preset lists, the selected
 * preset with its band values, the equalizer and booster switches, and the bass and volume values.
 * Flows from the preset database and the connection source are collected from construction onward.
 * The database list is split into cached default and custom lists, and the selected tab decides
 * which one is shown. Each action goes through processAction to a handler that usually updates
 * state first and then writes to LocalStorage or the preset database in a coroutine. The Init
 * action reads the stored settings once.
 */
package co.garrebex.speakerconnect.ui.features.effect.tab_normal

import androidx.lifecycle.viewModelScope
import co.garrebex.speakerconnect.base.BaseViewModel
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.sound_effect.Preset
import co.garrebex.speakerconnect.data.sound_effect.PresetType
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase
import co.garrebex.speakerconnect.domain.usecase.PresetDatabaseUseCase
import co.garrebex.speakerconnect.util.swap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class TabNormalEffectViewModel(
    private val storage: LocalStorage,
    private val presetDatabaseUseCase: PresetDatabaseUseCase,
    private val connectSDKUseCase: ConnectSDKUseCase
) : BaseViewModel<TabNormalEffectState, TabNormalEffectEvent, TabNormalEffectAction>() {
    /**
     * Cached split of the last database emission, kept so that switching tabs needs no new query.
     * Both lists are empty until the first emission arrives.
     */
    private var _listPresetDefault: List<Preset> = emptyList()
    private var _listPresetCustom: List<Preset> = _listPresetDefault

    /**
     * Collection starts when the view model is built, so the preset lists can fill before the Init
     * action loads the stored settings.
     */
    init {
        collectFlow()
    }

    private fun onDeleteCustomPreset(preset: Preset) = launchCatching(Dispatchers.IO) {
        presetDatabaseUseCase.deletePreset(preset)
    }

    private fun collectFlow() {
        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels an unfinished block when a newer list arrives, so only the
            // latest database snapshot reaches state. Presets whose type is neither default nor
            // custom fall into neither list.
            presetDatabaseUseCase.listPreset.collectLatest { listDb ->
                _listPresetDefault = listDb.filter { it.type == PresetType.Default.type }
                    .sortedBy { it.sortOrder }

                _listPresetCustom = listDb.filter { it.type == PresetType.Customize.type }
                    .sortedBy { it.sortOrder }

                // The tab is read at emission time. Tab changes made after that are handled by
                // onUpdatePresetTab from the cached lists.
                val listPreset =
                    if (viewState.value.currentSelectedPresetTab == PresetTabType.Preset) _listPresetDefault
                    else _listPresetCustom

                // setState is switched to Main here because the collection runs on IO.
                withContext(Dispatchers.Main) {
                    setState {
                        copy(
                            listPreset = listPreset
                        )
                    }
                }
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            connectSDKUseCase.deviceConnected().collectLatest { device ->
                val deviceDisconnected = device == null

                var isEqualizerEnabled = viewState.value.isEqualizerEnabled
                var isBoosterEnabled = viewState.value.isBoosterEnabled

                if (!deviceDisconnected) {
                    isEqualizerEnabled = false
                    isBoosterEnabled = false
                }

                setState {
                    copy(
                        isEqualizerEnabled = isEqualizerEnabled,
                        isBoosterEnabled = isBoosterEnabled,
                        isEQSupported = deviceDisconnected
                    )
                }
            }
        }
    }

    /**
     * Takes a single snapshot of each stored flow with first(). The booster shows as enabled only
     * when it is both stored as on and the user is premium. For example, a stored value of true
     * with isPremium false gives false.
     */
    private fun loadDataFromLocalStorage(isPremium: Boolean) = launchCatching {
        val isEqualizerEnabled = storage.getIsEqualizerEnabled()
        val isBoosterEnabled = storage.getIsBoosterEnabled()

        val booster = storage.booster.first()
        val currentPreset = storage.presetEQ.first()

        setState {
            copy(
                currentSelectedPreset = currentPreset,
                isEqualizerEnabled = isEqualizerEnabled,
                isBoosterEnabled = isBoosterEnabled && isPremium,
                booster = booster,
            )
        }
    }

    override fun onEventTriggered(event: TabNormalEffectEvent) {}
    override fun initState(): TabNormalEffectState = TabNormalEffectState()

    /**
     * Every action maps to exactly one handler. Only UpdateEditingTabNormalEffect changes state
     * without writing anything to storage.
     */
    override fun processAction(action: TabNormalEffectAction) {
        when (action) {
            is TabNormalEffectAction.Init -> {
                onScreenInit(action.isPremium)
            }

            is TabNormalEffectAction.UpdateCurrentSelectedPreset -> {
                onUpdateCurrentSelectedPreset(action.preset)
            }

            is TabNormalEffectAction.OnSliderValueChange -> {
                onSliderValueChange(action.index, action.value)
            }

            is TabNormalEffectAction.UpdateEqualizerEnabled -> {
                onUpdateEqualizerEnabled(action.value)
            }

            is TabNormalEffectAction.UpdateBoosterEnabled -> {
                onUpdateBoosterEnabled(action.value)
            }

            is TabNormalEffectAction.UpdatePresetTab -> {
                onUpdatePresetTab(action.value)
            }


            is TabNormalEffectAction.Reset -> {
                onReset()
            }

            is TabNormalEffectAction.Save -> {
                onSave(action.name)
            }

            is TabNormalEffectAction.UpdateEditingTabNormalEffect -> {
                setState { copy(editingPreset = action.value) }
            }

            is TabNormalEffectAction.Swap -> {
                onSwap(action.index1, action.index2)
            }

            is TabNormalEffectAction.UpdateBass -> {
                onUpdateBassValue(action.value)
            }

            is TabNormalEffectAction.UpdateVolume -> {
                onUpdateVolumeValue(action.value)
            }

            is TabNormalEffectAction.DeleteCustomPreset -> {
                onDeleteCustomPreset(action.preset)
            }

            is TabNormalEffectAction.RenamePreset -> {
                onRenamePreset(action.preset)
            }
        }
    }

    /**
     * The caller passes the already renamed preset, and it is written back through
     * addOrUpdatePreset.
     */
    private fun onRenamePreset(preset: Preset) = launchCatching(Dispatchers.IO) {
        presetDatabaseUseCase.addOrUpdatePreset(preset)
    }

    private fun onScreenInit(isPremium: Boolean) =
        loadDataFromLocalStorage(isPremium = isPremium)

    /**
     * The switch value reaches state before the write. After the write, the stored EQ preset is
     * read back and replaces the current selection.
     */
    private fun onUpdateEqualizerEnabled(value: Boolean) = launchCatching {
        setState { copy(isEqualizerEnabled = value) }
        withContext(Dispatchers.IO) {
            storage.updateIsEqualizerEnabled(value)

            val eq = storage.presetEQ.first()
            setState {
                copy(
                    currentSelectedPreset = eq,
                )
            }
        }
    }

    /**
     * The outer coroutine only sets state and starts an inner IO coroutine. The inner one persists
     * the flag and then reloads the stored booster into state.
     */
    private fun onUpdateBoosterEnabled(value: Boolean) = launchCatching {
        setState { copy(isBoosterEnabled = value) }
        launchCatching(Dispatchers.IO) {
            storage.updateIsBoosterEnabled(value)

            val booster = storage.booster.first()
            setState { copy(booster = booster) }
        }
    }

    /**
     * Before the first database emission, both cached lists are empty, so either tab shows an
     * empty list.
     */
    private fun onUpdatePresetTab(value: PresetTabType) {
        val listPreset =
            if (value == PresetTabType.Preset) _listPresetDefault else _listPresetCustom

        setState {
            copy(
                listPreset = listPreset,
                currentSelectedPresetTab = value
            )
        }
    }

    /**
     * index must be a valid position in bands, otherwise set throws before any state change. Only
     * the band at that position gets the new value.
     */
    private fun onSliderValueChange(index: Int, value: Float) {
        val currentState = viewState.value.currentSelectedPreset

        val newBands = currentState.bands.toMutableList().apply {
            set(index, get(index).copy(value = value))
        }

        // The edited copy has idPreset set to null and idBoxStore set to 0, so it no longer
        // carries the identifiers of the preset it came from.
        val newPreset = currentState.copy(
            bands = newBands,
            idPreset = null,
            idBoxStore = 0L
        )

        setState { copy(currentSelectedPreset = newPreset) }

        launchCatching(Dispatchers.IO) {
            storage.updatePresetEQ(newPreset)
        }
    }

    /**
     * State changes right away, and the stored EQ preset is then overwritten with the same object
     * on IO.
     */
    private fun onUpdateCurrentSelectedPreset(preset: Preset) {
        setState {
            copy(currentSelectedPreset = preset)
        }

        launchCatching(Dispatchers.IO) {
            storage.updatePresetEQ(preset)
        }
    }

    /**
     * The selection goes back to Preset.defaultPreset(), and that same preset is persisted as the
     * stored EQ.
     */
    private fun onReset() {
        val preset = Preset.defaultPreset()
        setState {
            copy(currentSelectedPreset = preset)
        }

        launchCatching {
            storage.updatePresetEQ(preset)
        }
    }

    /**
     * The new id is "custom_" followed by the current time in milliseconds. The custom type makes
     * the database collector place it in the custom list. The selection switches to it only after
     * the database write returns.
     */
    private fun onSave(name: String) = launchCatching(Dispatchers.IO) {
        val presetSaved = viewState.value.currentSelectedPreset.copy(
            idPreset = "custom_${System.currentTimeMillis()}",
            type = PresetType.Customize.type,
            name = name
        )
        presetDatabaseUseCase.addOrUpdatePreset(presetSaved)
        setState {
            copy(
                currentSelectedPreset = presetSaved
            )
        }
    }

    /**
     * Works on the list currently shown, so only presets of the selected tab are reordered and
     * written.
     */
    private fun onSwap(index1: Int, index2: Int) {
        val list = viewState.value.listPreset.toMutableList()
        list.swap(index1, index2)
        // Renumber the sort order to match the new positions
        val indexedList = list.mapIndexed { index, preset -> preset.copy(sortOrder = index) }
        setState { copy(listPreset = indexedList) }

        // The whole renumbered list is written, not just the two swapped entries, because every
        // sortOrder may have changed.
        launchCatching(Dispatchers.IO) {
            presetDatabaseUseCase.addOrUpdateListPreset(indexedList)
        }
    }

    /**
     * Only bassValue changes; the other booster fields keep their current state values. The same
     * booster object is stored and shown.
     */
    private fun onUpdateBassValue(value: Int) {
        var booster = viewState.value.booster
        booster = booster.copy(bassValue = value)
        setState { copy(booster = booster) }

        launchCatching(Dispatchers.IO) {
            storage.updateBooster(booster)
        }
    }

    /**
     * Mirrors onUpdateBassValue but changes volumeValue.
     */
    private fun onUpdateVolumeValue(value: Int) {
        var booster = viewState.value.booster
        booster = booster.copy(volumeValue = value)
        setState { copy(booster = booster) }

        launchCatching(Dispatchers.IO) {
            storage.updateBooster(booster)
        }
    }
}
