/*
 * Checks LocalStorage: the defaults of unset settings, effect values that read back only while
 * their switch is on, and what lands in the preferences file a later process reads. Every test
 * builds its own LocalStorage on the Robolectric application and reads each setting through the
 * first value of its flow.
 */
package co.garrebex.speakerconnect.data.local_storage

import android.app.Application
import co.garrebex.speakerconnect.data.sound_effect.Booster
import co.garrebex.speakerconnect.data.sound_effect.Preset
import co.garrebex.speakerconnect.data.sound_effect.StereoPan
import androidx.datastore.preferences.core.PreferencesSerializer
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.first
import okio.buffer
import okio.source
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalStorageTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun unsetSettingsGiveTheirDefaults() = runBlocking {
        // Nothing has been written yet, so every read comes from the defaults.
        val storage = LocalStorage(context)
        assertTrue(storage.isFirstOpen.first())
        assertFalse(storage.isPremium.first())
        assertEquals(Preset.defaultPreset(), storage.presetEQ.first())
        assertEquals(Booster.init(), storage.booster.first())
        assertEquals(StereoPan.init(), storage.stereoPan.first())
        assertEquals("reverb_none", storage.presetReverbId.first())
        // 3D sound is off until it is switched on, so no reverb is applied
        assertEquals(0f, storage.reverbIntensity.first())
    }

    @Test
    fun effectsAreAppliedOnlyWhileTheirSwitchIsOn() = runBlocking {
        val storage = LocalStorage(context)
        val preset = Preset.defaultPreset().copy(name = "Rock")
        storage.updatePresetEQ(preset)
        storage.updateBooster(Booster(volumeValue = 120, bassValue = 40))
        storage.updateStereoPan(StereoPan(0.5f, -0.5f))
        storage.updatePresetReverbId("reverb_large_hall")
        storage.updateAutoReverb(true)
        assertEquals(Preset.defaultPreset(), storage.presetEQ.first())
        assertEquals(Booster.init(), storage.booster.first())
        assertEquals(StereoPan.init(), storage.stereoPan.first())
        assertEquals("reverb_none", storage.presetReverbId.first())
        assertFalse(storage.autoReverb.first())

        // All three switches are turned on together, so this test does not tell which switch gates
        // which value.
        storage.updateIsEqualizerEnabled(true)
        storage.updateIsBoosterEnabled(true)
        storage.updateIs3dSoundEnabled(true)
        assertEquals(preset, storage.presetEQ.first())
        assertEquals(Booster(volumeValue = 120, bassValue = 40), storage.booster.first())
        assertEquals(StereoPan(0.5f, -0.5f), storage.stereoPan.first())
        assertEquals("reverb_large_hall", storage.presetReverbId.first())
        assertTrue(storage.autoReverb.first())
    }

    @Test
    fun settingsAreStoredInMLDataStorage() = runBlocking {
        val storage = LocalStorage(context)
        storage.updatePremium(true)
        storage.updateFirstOpen()
        storage.updateCountSession(3)
        storage.updateIsBoosterEnabled(true)
        storage.updateIsEqualizerEnabled(true)
        storage.updateIs3dSoundEnabled(true)
        val preset = Preset.defaultPreset().copy(name = "Rock")
        storage.updatePresetEQ(preset)
        storage.updateStereoPan(StereoPan(0.5f, -0.5f))

        assertTrue(storage.isPremium.first())
        assertFalse(storage.isFirstOpen.first())
        assertEquals(3, storage.countSession.first())
        assertTrue(storage.getIsBoosterEnabled())
        assertEquals(preset, storage.presetEQ.first())
        assertEquals(StereoPan(0.5f, -0.5f), storage.stereoPan.first())
        // What the next process reads: the file "MLDataStorage" under the stored key names (the app
        // keeps one LocalStorage, so a second instance here would be a second DataStore on the file)
        val file = context.filesDir.resolve("datastore/MLDataStorage.preferences_pb")
        // Decodes the file with DataStore's own preferences serializer, as a fresh DataStore
        // would.
        val stored = PreferencesSerializer.readFrom(file.source().buffer())
        // The key names belong to the stored format; a value written under an old name reads as
        // absent under a new one.
        assertEquals(true, stored[booleanPreferencesKey("IsPremium")])
        assertEquals(3, stored[intPreferencesKey("countSession")])
    }
}
