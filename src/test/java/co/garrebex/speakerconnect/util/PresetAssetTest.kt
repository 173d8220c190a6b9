/*
 * Parses the bundled json/presets.json asset with JsonUtils and checks that each preset has the
 * Default type and the same band frequencies, in the same order, as Preset.defaultPreset().
 */
package co.garrebex.speakerconnect.util

import android.app.Application
import co.garrebex.speakerconnect.data.sound_effect.Preset
import co.garrebex.speakerconnect.data.sound_effect.PresetType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PresetAssetTest {
    /** The bundled default EQ presets, read the way Home seeds its preset list. */
    @Test
    fun bundledPresetsParseIntoTenBandDefaults() {
        val context = RuntimeEnvironment.getApplication()
        val presets = JsonUtils.parseJsonToObject<List<Preset>>(context.readTextFromAsset("json/presets.json"))
        // Without this, an empty asset would pass, since forEach over an empty list asserts
        // nothing.
        assertTrue(presets.isNotEmpty())
        presets.forEach {
            assertEquals(PresetType.Default.type, it.type)
            assertEquals(Preset.defaultPreset().bands.map { b -> b.hz }, it.bands.map { b -> b.hz })
        }
    }
}
