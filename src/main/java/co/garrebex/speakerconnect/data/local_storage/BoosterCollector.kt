/*
 * Turns each preferences snapshot into a Booster for the wrapped collector, parsing the stored
 * JSON with Gson when the booster setting is on and otherwise using Booster.init().
 */
package co.garrebex.speakerconnect.data.local_storage

import co.garrebex.speakerconnect.data.sound_effect.Booster
import androidx.datastore.preferences.core.Preferences
import java.lang.reflect.Type
import kotlinx.coroutines.flow.FlowCollector

class BoosterCollector<T>(
    private val collector: FlowCollector<Booster>,
    private val localStorage: LocalStorage,
    private val type: Type
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val it = value as Preferences
        val booster: Booster = if (localStorage.getIsBoosterEnabled()) {
            // a missing or unparsable value fails the non-null check and falls back to the default
            try {
                val json = it[LocalStorage.KEY_BOOSTER]
                // The type field tells Gson what to build; any exception thrown while reading or
                // parsing is caught below.
                localStorage.gson.fromJson<Booster>(json, type)
            } catch (e: Exception) {
                Booster.init()
            }
        } else {
            Booster.init()
        }

        collector.emit(booster)
    }
}
