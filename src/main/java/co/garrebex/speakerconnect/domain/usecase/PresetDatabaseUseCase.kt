/*
 * Mirrors the ObjectBox box of Preset rows into a state flow and offers simple writes plus a query
 * for default presets. An IO coroutine reloads the whole box on each change notification, and the
 * constructor also loads it once directly. As a result, listPreset follows every put or remove
 * without callers updating it themselves.
 */
package co.garrebex.speakerconnect.domain.usecase

import co.garrebex.speakerconnect.data.sound_effect.Preset
import co.garrebex.speakerconnect.data.sound_effect.PresetType
import co.garrebex.speakerconnect.data.sound_effect.Preset_

import io.objectbox.BoxStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

import io.objectbox.kotlin.toFlow


class PresetDatabaseUseCase(boxStore: BoxStore) {

    private val presetStore = boxStore.boxFor(Preset::class.java)
    private val _listPreset = MutableStateFlow<List<Preset>>(mutableListOf())
    var listPreset: StateFlow<List<Preset>> = _listPreset.asStateFlow()
    val subscribeStore: Flow<Class<Preset>> =
        boxStore.subscribe(Preset::class.java).toFlow()

    init {
        // Reload the whole list whenever the Preset box changes
        CoroutineScope(Dispatchers.IO).launch {
            subscribeStore.collectLatest {
                _listPreset.update { presetStore.all }
            }
        }
        _listPreset.update { presetStore.all }
    }

    fun addOrUpdateListPreset(list: List<Preset>) {
        presetStore.put(list)
    }

    fun addOrUpdatePreset(preset: Preset) {
        presetStore.put(preset)
    }

    fun deletePreset(preset: Preset) {
        presetStore.remove(preset)
    }

    fun getListPresetDefault(): MutableList<Preset> {
        // Matches rows whose type equals PresetType.Default's type value; use closes the built
        // query after find, and an empty list comes back when nothing matches.
        return presetStore.query(
            Preset_.type.equal(PresetType.Default.type)
        )
            .build()
            .use { it.find() }
    }


}
